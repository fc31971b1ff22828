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
 * View binding for layout fragment_football_match_details, as the view-binding tool generates it.
 */
public final class FragmentFootballMatchDetailsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballActionBarBinding actionBar;

    @NonNull
    public final com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    private FragmentFootballMatchDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull unnamed.FootballActionBarBinding actionBar, @NonNull com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView, @NonNull androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.superPremiumAdRecyclerView = superPremiumAdRecyclerView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballMatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_football_match_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballMatchDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            unnamed.FootballActionBarBinding actionBar = unnamed.FootballActionBarBinding.bind(actionBarView);
            id = R.id.super_premium_ad_recycler_view;
            com.opera.android.apexfootball.views.AdRecyclerView superPremiumAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (superPremiumAdRecyclerView == null) {
                break missingId;
            }
            id = R.id.view_pager;
            androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentFootballMatchDetailsBinding((android.widget.LinearLayout) rootView, actionBar, superPremiumAdRecyclerView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
