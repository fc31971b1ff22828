/*
 * On click, rebinds the owner's choice listener to the view pager, rebuilds the tabs from the
 * config's choices sorted by a DispatchHandler comparator, sends event 15 through the listener,
 * and marks the owner as changed.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class TabClickListener implements View.OnClickListener {
    public final ChoiceSource owner;
    public final ViewPager viewPager;
    public final PollType tabs;
    public final AdChoicesAdapter config;

    public TabClickListener(
        ChoiceSource choiceSource, ViewPager viewPager, PollType tabLayout, AdChoicesAdapter choiceConfig
    ) {
        this.owner = choiceSource;
        this.viewPager = viewPager;
        this.tabs = tabLayout;
        this.config = choiceConfig;
    }

    @Override
    public final void onClick(View view) {
        ChoiceListenerProxy listener = owner.choiceListener;
        owner.bindViewPager(listener, viewPager);
        AdChoicesAdapter config0 = config;
        // The tabs receive a sorted list rather than config.choices in its stored order.
        ArrayList list = CollectionUtils.sortedWith(new DispatchHandler(26), config0.choices);
        ChoiceSource.updateTabs(listener, tabs, list);
        listener.sendEvent(15);
        owner.changed = true;
    }
}
