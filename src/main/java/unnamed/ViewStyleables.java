package unnamed;

import com.opera.app.sports.R;

/**
 * Attribute arrays that the app's custom views read with obtainStyledAttributes, in the index order those views use.
 */
public final class ViewStyleables {
    public static final int[] DROP_DOWN_MENU = R.styleable.DropDownMenu;
    /** custom_views/ProgressBar: 0 background colour, 1 progress colour. */
    public static final int[] PROGRESS_BAR = R.styleable.ProgressBar;
    /** MaxHeightRecyclerView: 0 maximum height. */
    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
}
