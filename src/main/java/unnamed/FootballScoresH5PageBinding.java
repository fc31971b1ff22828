/*
 * Inflates or wraps the football_scores_h5_page layout: an action bar and its divider, each with
 * its own binding, a swipe-to-refresh container, and a ViewStub for a betting panel. bind finds
 * each child by id in order. For the action bar and the divider, it hands the found view to that
 * layout's own bind, so the page holder carries nested holders rather than raw views. The holder
 * is built only when all four ids resolve; otherwise the first id not found is named in an
 * exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_scores_h5_page, as the view-binding tool generates it.
 */
public final class FootballScoresH5PageBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final FootballH5ActionBarBinding actionBar;

    @NonNull
    public final FootballActionBarDividerBinding actionBarDivider;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final android.view.ViewStub bettingPanelStub;

    private FootballScoresH5PageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull FootballH5ActionBarBinding actionBar, @NonNull FootballActionBarDividerBinding actionBarDivider, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull android.view.ViewStub bettingPanelStub) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarDivider = actionBarDivider;
        this.swipeRefresh = swipeRefresh;
        this.bettingPanelStub = bettingPanelStub;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballScoresH5PageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.football_scores_h5_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballScoresH5PageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // The nested binding is built right away, before the divider is looked up, so the
            // action bar's inner views are resolved first.
            FootballH5ActionBarBinding binding_actionBar = FootballH5ActionBarBinding.bind(actionBar);
            id = R.id.action_bar_divider;
            View actionBarDivider = ViewBindings.findChildViewById(rootView, id);
            if (actionBarDivider == null) {
                break missingId;
            }
            FootballActionBarDividerBinding binding_actionBarDivider = FootballActionBarDividerBinding.bind(actionBarDivider);
            id = R.id.swipe_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.betting_panel_stub;
            // The ViewStub is kept as found. The panel it stands for is not inflated or bound
            // here, so callers inflate the stub themselves.
            android.view.ViewStub bettingPanelStub = ViewBindings.findChildViewById(rootView, id);
            if (bettingPanelStub == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only at the end, after every lookup and nested bind
            // has succeeded.
            return new FootballScoresH5PageBinding((android.widget.LinearLayout) rootView, binding_actionBar, binding_actionBarDivider, swipeRefresh, bettingPanelStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if swipe_refresh is absent, both nested bindings were already built, and
        // the message names swipe_refresh.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
