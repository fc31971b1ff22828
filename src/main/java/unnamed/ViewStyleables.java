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
    /** CircleProgressBar, CircleTextView: 0 stroke width, 1 background colour, 2 border colour, 3 progress colour, 4 text colour, 5 text size. */
    public static final int[] CIRCLE_VIEW = R.styleable.CircleView;
    /** SnappingRecyclerView: 0 snap mode (slidAttract), 1 items a fling moves (slidInterval). */
    public static final int[] SnappingRecyclerView = R.styleable.SnappingRecyclerView;
    /** SubmitAnimationView: 0 background colour, 1 stroke colour, 2 stroke width. */
    public static final int[] SubmitAnimationView = R.styleable.SubmitAnimationView;
    /** apexfootball HorizontalBarChartView: 0 background colour, 1 end bar colour, 2 start bar colour. */
    public static final int[] HorizontalBarChartView = R.styleable.HorizontalBarChartView;
    /** apexfootball PieChartView: 0 stroke width, 1 first colour, 2 second colour. */
    public static final int[] PieChartView = R.styleable.PieChartView;
}
