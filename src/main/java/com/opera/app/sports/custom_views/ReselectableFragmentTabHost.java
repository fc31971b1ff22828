/*
 * Fragment tab host that turns a tap on the already selected tab into a reselect call instead of a
 * tab switch. This applies when the requested index is the current tab, a listener is set and that
 * tab's view is pressed. setCurrentTab then finds the TabType whose key equals the current tag
 * and, if that type supports reselection, calls onReselected on the fragment with that tag. In all
 * other cases the normal switch runs, with any RuntimeException swallowed.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.opera.app.sports.MainActivity;

import unnamed.TabType;
import unnamed.MultiTargetCallback;
import unnamed.ReselectableFragment;

public class ReselectableFragmentTabHost extends FragmentTabHost {

    @Nullable
    public OnTabReselectListener tabReselectListener;

    public ReselectableFragmentTabHost(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setCurrentTab(int index) {
        // A negative index or a different tab skips the reselect check; the pressed test below
        // separates a user tap from a programmatic call.
        if (index >= 0 && index == getCurrentTab() && tabReselectListener != null) {
            final TabWidget tabWidget = getTabWidget();
            if (tabWidget != null) {
                View tabWidgetChildTabView = tabWidget.getChildTabViewAt(index);
                if (tabWidgetChildTabView != null && tabWidgetChildTabView.isPressed()) {
                    @NonNull ReselectableFragmentTabHost.OnTabReselectListener listener;
                    listener = tabReselectListener;

                    final String tabTag = getCurrentTabTag();
                    // The listener must be a MultiTargetCallback whose target is a MainActivity,
                    // or these casts throw ClassCastException.
                    FragmentActivity activity = (MainActivity) ((MultiTargetCallback) listener).target;
                    boolean stateLossAllowed = MainActivity.sStateLossAllowed;

                    // Find the tab that belongs to the current tag
                    TabType reselectedTab = null;
                    // Linear search by key; a tag that matches no TabType leaves reselectedTab
                    // null, and nothing is called.
                    for (TabType tab : TabType.values()) {
                        if (tab.getKey().equals(tabTag)) {
                            reselectedTab = tab;
                            break;
                        }
                    }
                    if (reselectedTab != null && reselectedTab.supportsReselect) {
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabTag);
                        if (fragment instanceof ReselectableFragment) {
                            ((ReselectableFragment) fragment).onReselected();
                        }
                    }
                    // Returning here leaves the tab host unchanged, whether or not a fragment was
                    // notified.
                    return;
                }
            }
        }
        try {
            super.setCurrentTab(index);
        } catch (RuntimeException e) {
            return;
        }
    }

    public void setOnTabReselectListener(@Nullable OnTabReselectListener onTabReselectListener) {
        this.tabReselectListener = onTabReselectListener;
    }

    public interface OnTabReselectListener {
    }
}
