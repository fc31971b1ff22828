/*
 * Wraps the fragment_suggested_teams view tree under a LinearLayout root. It covers the search
 * area and text field, the suggested content with its tabs, ViewPager2 and swipe-to-refresh, a
 * list of selected teams, a searched-results block and a confirm button. bind runs ten id lookups
 * in order. Three of the children (the action bar, the searched results and the confirm button)
 * are included layouts, and each is wrapped in its own binding when found. The object is built
 * only after all ten lookups pass, and a lookup that fails turns into a NullPointerException
 * naming the id.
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
 * View binding for layout fragment_suggested_teams, as the view-binding tool generates it.
 */
public final class FragmentSuggestedTeamsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final com.opera.android.apexfootball.views.TouchDetectLinearLayout searchView;

    @NonNull
    public final android.widget.EditText editText;

    /**
     * The container found under suggested_content. The tabs, pager and swipe layout are looked up
     * separately and exposed as their own fields.
     */
    @NonNull
    public final android.widget.LinearLayout suggestedContent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView selectedTeamsRecyclerView;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * A nested binding, not a view. Its views are reached through its own fields, and the included
     * layout's root is presumably its getRoot.
     */
    @NonNull
    public final unnamed.FootballRecyclerViewBinding searchedContent;

    /**
     * Also a nested binding wrapping the included button layout found under confirm_button.
     */
    @NonNull
    public final unnamed.FootballButtonBinding confirmButton;

    private FragmentSuggestedTeamsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull com.opera.android.apexfootball.views.TouchDetectLinearLayout searchView, @NonNull android.widget.EditText editText, @NonNull android.widget.LinearLayout suggestedContent, @NonNull androidx.recyclerview.widget.RecyclerView selectedTeamsRecyclerView, @NonNull com.google.android.material.tabs.TabLayout tabs, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull unnamed.FootballRecyclerViewBinding searchedContent, @NonNull unnamed.FootballButtonBinding confirmButton) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.searchView = searchView;
        this.editText = editText;
        this.suggestedContent = suggestedContent;
        this.selectedTeamsRecyclerView = selectedTeamsRecyclerView;
        this.tabs = tabs;
        this.swipeRefresh = swipeRefresh;
        this.viewPager = viewPager;
        this.searchedContent = searchedContent;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuggestedTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuggestedTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the value handed to bind is the new root. When attachToParent is
        // true, parent must not be null for the addView below.
        View root = inflater.inflate(R.layout.fragment_suggested_teams, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuggestedTeamsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so leaving the block with break leaves it naming the
        // child that was not found.
        missingId: {
            id = R.id.action_bar;
            // findChildViewById searches the descendants of rootView only. An id set on the root
            // itself would never be found this way.
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.search_view;
            com.opera.android.apexfootball.views.TouchDetectLinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.edit_text;
            android.widget.EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.suggested_content;
            android.widget.LinearLayout suggestedContent = ViewBindings.findChildViewById(rootView, id);
            if (suggestedContent == null) {
                break missingId;
            }
            id = R.id.selected_teams_recycler_view;
            // Each typed lookup casts on assignment. A view with the right id but the wrong class
            // throws ClassCastException instead of reporting a missing id.
            androidx.recyclerview.widget.RecyclerView selectedTeamsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (selectedTeamsRecyclerView == null) {
                break missingId;
            }
            id = R.id.tabs;
            com.google.android.material.tabs.TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.searched_content;
            View searchedContentView = ViewBindings.findChildViewById(rootView, id);
            if (searchedContentView == null) {
                break missingId;
            }
            // Wrapped as soon as it is found. If confirm_button is missing next, this binding,
            // along with the action bar binding, is dropped and the error names confirm_button.
            unnamed.FootballRecyclerViewBinding searchedContent = unnamed.FootballRecyclerViewBinding.bind(searchedContentView);
            id = R.id.confirm_button;
            View confirmButtonView = ViewBindings.findChildViewById(rootView, id);
            if (confirmButtonView == null) {
                break missingId;
            }
            unnamed.FootballButtonBinding confirmButton = unnamed.FootballButtonBinding.bind(confirmButtonView);
            // Reached only with all ten children in hand. The cast needs the layout's root to be a
            // LinearLayout.
            return new FragmentSuggestedTeamsBinding((android.widget.LinearLayout) rootView, actionBar, searchView, editText, suggestedContent, selectedTeamsRecyclerView, tabs, swipeRefresh, viewPager, searchedContent, confirmButton);
        }
        // For example, if swipe_refresh is removed from the layout, the lookups stop after tabs
        // and the message ends in id/swipe_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
