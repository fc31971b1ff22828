/*
 * View binding that holds a StatusBarRelativeLayout root together with the header binding, tab
 * layout and pager inside it. The constructor only stores the four references it is given, and
 * getRoot returns the stored root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.opera.android.apexfootball.views.StatusBarRelativeLayout;

public final class StatusBarBinding implements ViewBinding {

    @NonNull
    public final StatusBarRelativeLayout root;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FootballActionBarBinding headerBinding;

    public StatusBarBinding(
        @NonNull StatusBarRelativeLayout rootView,
        @NonNull FootballActionBarBinding headerBinding,
        @NonNull TabLayout tabLayout,
        @NonNull ViewPager2 viewPager) {
        this.root = rootView;
        this.headerBinding = headerBinding;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

}
