/*
 * Wraps the fragment_football_search view tree so callers reach its action bar, search container,
 * text field, tab strip and ViewPager2 through fields. Both inflate overloads build the tree from
 * the layout resource and pass it to bind. bind looks up all five children by id, wraps the action
 * bar in its own binding, and builds the object only when none is missing.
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
 * View binding for layout fragment_football_search, as the view-binding tool generates it.
 */
public final class FragmentFootballSearchBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final com.opera.android.apexfootball.views.TouchDetectLinearLayout searchView;

    @NonNull
    public final android.widget.EditText editText;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    private FragmentFootballSearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull com.opera.android.apexfootball.views.TouchDetectLinearLayout searchView, @NonNull android.widget.EditText editText, @NonNull com.google.android.material.tabs.TabLayout tabs, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.searchView = searchView;
        this.editText = editText;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no container to make layout params
        // from. Nothing is attached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false still lets the parent supply the root's
        // layout params. Attaching is done by hand below, so the value passed to bind is always
        // the new root and never the parent.
        View root = inflater.inflate(R.layout.fragment_football_search, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballSearchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left at the first lookup that finds nothing. id still holds that
        // child's id, and the lines after the block use it for the error.
        missingId: {
            id = R.id.action_bar;
            // findChildViewById searches only below rootView, never rootView itself.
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
            id = R.id.tabs;
            com.google.android.material.tabs.TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // This cast requires the layout's root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new FragmentFootballSearchBinding((android.widget.LinearLayout) rootView, actionBar, searchView, editText, tabs, viewPager);
        }
        // For example, if the tab strip is absent, the lookups stop at R.id.tabs, and the message
        // names that resource with a name ending in id/tabs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
