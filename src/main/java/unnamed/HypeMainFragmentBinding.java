/*
 * Binds layout hype_main_fragment, a LinearLayout holding a bottom navigation view and a
 * ViewPager2. inflate passes the new tree to bind. bind looks up both children before it builds
 * the binding, so neither field is null once construction succeeds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_main_fragment, as the view-binding tool generates it.
 */
public final class HypeMainFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final ViewPager2 pager;

    private HypeMainFragmentBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigation, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeMainFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps out of this labeled block to one shared error path. id always
        // holds the id of the lookup that was running, so the message names the first missing
        // view, bottom_navigation before pager.
        missingId: {
            id = R.id.bottom_navigation;
            // findChildViewById searches the root's descendants and returns null when none has
            // this id. The result is cast to the declared class.
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            return new HypeMainFragmentBinding((LinearLayout) rootView, bottomNavigation, pager);
        }
        // getResourceName gives the full package:type/entry name, so a missing pager is reported
        // with an entry part of id/pager rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
