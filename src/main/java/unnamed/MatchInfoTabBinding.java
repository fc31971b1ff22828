package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout fragment_match_info_tab (the list of the native match screen's info
 * tab, whose root is the recycler_view), as the view-binding tool generates it.
 */
public final class MatchInfoTabBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private MatchInfoTabBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static MatchInfoTabBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new MatchInfoTabBinding(recyclerView, recyclerView);
    }
}
