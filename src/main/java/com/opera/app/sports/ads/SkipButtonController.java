/*
 * Drives a skip button with a per-second countdown and fills a RecyclerView with the ads of a
 * fill-only PageAdSection built for the fragment's view. The constructor restores the remaining
 * seconds, wires the section's load and fill listeners, loads it, copies already-filled slots into
 * the adapter's list and activates the section. tickRunnable decrements the count and calls
 * updateCountdown(), which reschedules itself each second while the fragment is attached and calls
 * skipAd() when the count reaches zero. skipAd() records the skip time for the ad location, tells
 * the ads facade and the listener, and hides the button.
 */
package com.opera.app.sports.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;

import java.util.concurrent.TimeUnit;

import unnamed.AdLocation;
import unnamed.AdSkipRecord;
import unnamed.AppServices;
import unnamed.ClickDispatcher3;
import unnamed.ConcatenatedAdapter;
import unnamed.ItemList;
import unnamed.MultiTargetCallback;
import unnamed.ViewUtils;

public final class SkipButtonController {

    public final SkipListener  listener;
    public final SkipViewHost closeListener;
    @NonNull public final Context context;
    @NonNull public final androidx.fragment.app.Fragment   fragment;

    /**
     * Holds one tick; updateCountdown() removes it before posting, so only one tick is pending on
     * the button.
     */
    @NonNull
    public final Runnable tickRunnable;

    public static final long TICK_MILLIS = TimeUnit.SECONDS.toMillis(1); // 1s
    public static final int INITIAL_VALUE = 0;
    public int remainingSeconds;
    @NonNull public final TextView skipButton;
    public final AdLocation adConfig;
    public PageAdSection section;

    public SkipButtonController(@NonNull Context context, @NonNull androidx.fragment.app.Fragment fragment,
                         @NonNull View rootView, int initialSeconds, Bundle savedState,
                         SkipListener listener, @NonNull PageAdSection.AdSource settings,
                         AdLocation config, SkipViewHost model) {
        this.tickRunnable = new Runnable() {
            @Override
            public final void run() {
                SkipButtonController self = SkipButtonController.this;
                --self.remainingSeconds;
                self.updateCountdown();
            }
        };
        this.context = context;
        this.fragment = fragment;
        this.remainingSeconds = initialSeconds;
        this.listener = listener;
        this.closeListener = model;
        this.adConfig = config;

        this.skipButton = (TextView) rootView.findViewById(R.id.skip_button);
        this.skipButton.setOnClickListener(new ClickDispatcher3(this, 11));

        if (savedState != null) {
            // A saved state without the key gives 0, so the next countdown update skips at once.
            this.remainingSeconds = savedState.getInt("remaining_time");
        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.ads_container);

        LinearLayoutManager glm = new LinearLayoutManager(recyclerView.getContext());
        glm.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(glm);

        this.section = new PageAdSection(AppServices.getNetworkSettings(),
                settings, ViewUtils.findActivity(recyclerView.getContext()),
                PageAdSection.FillMode.FILL_ONLY);
        ItemList<AdCard> items = new ItemList<>();
        // MultiTargetCallback's test() holds only the AdCard case (is the slot's card this one), which this
        // controller cannot take: the splash's slots load while its fragment is not being removed.
        section.onLoadListener = slot -> !this.fragment.isRemoving();
        // A slot filled later joins the list after the ones already shown.
        section.onFillListener = slot -> {
            AdCard card = ((PendingAd) slot).pendingAd;
            if (card != null && !items.items.contains(card)) {
                items.add(card);
            }
        };
        section.load();
        // Only slots that already hold a card after load() go into the adapter (once: the fill listener may have added it).
        for (PendingAd slot : section.slots) {
            AdCard card = slot.pendingAd;
            if (card != null && !items.items.contains(card)) {
                items.add(card);
            }
        }
        PageAdSection current = this.section;
        // the view factory is created on first use
        if (current.viewFactory == null) {
            current.viewFactory = current.adSource.createViewFactory();
        }
        recyclerView.setAdapter(new ConcatenatedAdapter(items, current.viewFactory, null));
        section.setActive(true);
    }

    public final void updateCountdown() {
        androidx.fragment.app.Fragment f = this.fragment;
        // Ticks stop once the fragment is detached, not added or being removed; nothing is
        // rescheduled, so the countdown ends without skipping.
        if (!f.isDetached() && f.isAdded() && !f.isRemoving()) {
            // Example: starting at 3, the button shows 3, 2 and 1 a second apart, and the tick
            // that brings the count to 0 calls skipAd().
            if (this.remainingSeconds > 0) {
                TextView view = this.skipButton;
                view.setVisibility(View.VISIBLE);
                Object[] fmtArgs = new Object[]{Integer.valueOf(this.remainingSeconds)};
                view.setText(context.getString(R.string.skip_button, fmtArgs));
                // reschedule
                Runnable tick = this.tickRunnable;
                view.removeCallbacks(tick);
                view.postDelayed(tick, TICK_MILLIS);
            } else {
                this.skipAd();
            }
        }
    }

    public final void skipAd() {
        AdsFacade svc = AppServices.getAdsFacade();
        this.fragment.getActivity();

        AdLocation config = this.adConfig;
        // The skip time is stored as wall-clock milliseconds under the key derived from this ad
        // location; without a location nothing is stored.
        if (config != null) {
            svc.getClass();
            AdSkipRecord record = AdSkipRecord.of(config);
            AppServices.getSharedPreferences(15).edit().putLong(record.prefKey, System.currentTimeMillis()).apply();
        }

        svc.onAdsSkipped();
        // The button is hidden before the listener runs.
        this.skipButton.setVisibility(View.GONE);

        SkipListener l = this.listener;
        if (l != null) {
            l.onSkip();
        }
    }

    public interface SkipViewHost {
    }

    public interface SkipListener {
        void onSkip();
    }
}
