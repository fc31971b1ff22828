/*
 * Manages one ad slot in a page section. It requests an ad, turns an accepted ad into a card
 * through the section's factory, and tells the section's observers whether the slot's row was
 * inserted, changed or removed. Each request creates a fresh PendingAdListener and stores it in
 * pendingListener, and callbacks from any older listener are ignored, so only the latest request
 * can fill the slot. Ads come first from adCache and otherwise from the loader, either
 * asynchronously through requestAd() or synchronously through tryRequestNow(). In these paths, an
 * ad the slot rejects is handed back through AdItem.enqueue().
 */
package com.opera.app.sports.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AdConfig;
import unnamed.AdConfigHolder;
import unnamed.AdLoadOptions;
import unnamed.AppServices;
import unnamed.PendingTask;
import unnamed.ValueSupplier;

public final class PendingAd {

    /**
     * When set, requestAd() runs even if the slot still holds a live card or is already loading.
     */
    public boolean      loadingRequested;
    @NonNull
    public final PageAdSection.SlotCallback sectionAdCallback;
    @NonNull
    public final PageAdSection.AdFactory adFactory;
    @NonNull
    public final PageAdSection.SlotObserver sectionObserver;
    public PendingAdListener      pendingListener;
    /**
     * True from a request until the current listener accepts an ad or reports an error.
     */
    public boolean      isLoading;
    @NonNull
    public final PageAdSection.FillMode sectionSettings;
    @NonNull
    public final SectionSource   sectionRef;
    public AdCard.Settings         pendingAdSettings;
    @NonNull
    public final AdEventListener     eventListener;
    @NonNull
    public final ValueSupplier<Activity>    activityRef;
    @NonNull
    public final ValueSupplier<AdItem> adCache;
    public AdProvider            loader;
    @NonNull
    public final PendingTask              timeoutTask;
    @NonNull
    public final AdConfigHolder               adParams;
    public AdProvider.AdPolicy            policy;
    /**
     * The card currently shown in the slot; null when the slot is empty.
     */
    public AdCard                  pendingAd;

    public AdConfig.Placement                  slotConfig;

    public PendingAd(@NonNull PageAdSection.SlotCallback sectionAdCallback, @NonNull PageAdSection.AdFactory adFactory, @NonNull PageAdSection.SlotObserver sectionObserver,
                     @NonNull ValueSupplier<AdItem> adCache, @NonNull ValueSupplier<Activity> activityRef,
                     @NonNull AdConfigHolder adParams,
                     @NonNull AdEventListener.CompositeAdEventListener eventListener, @NonNull PageAdSection.FillMode sectionSettings,
                     @NonNull SectionSource sectionRef) {
        this.sectionAdCallback = sectionAdCallback;
        this.adFactory = adFactory;
        this.sectionObserver = sectionObserver;
        this.adCache = adCache;
        this.activityRef = activityRef;
        this.adParams = adParams;
        this.eventListener = eventListener;
        this.sectionSettings = sectionSettings;
        this.sectionRef = sectionRef;
        // Posted to the main thread by SectionAdListener when this slot's card expires or closes
        // in fill-and-replace mode.
        this.timeoutTask = new PendingTask(this, 17);
    }

    /**
     * Example: a slot that is not loading and holds a card whose item is null or finished gives
     * true; any request in flight gives false.
     */
    public final boolean canLoadNew() {
        if (!this.isLoading) {
            AdCard cur = this.pendingAd;
            if (cur == null || cur.item == null || cur.isFinished()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The card's settings are cleared so it no longer points at this slot; the return value tells
     * callers whether there was a card, which selects a change over an insert or triggers a
     * removal notice.
     */
    public final boolean dropCurrentAd(boolean force) {
        AdCard ad = this.pendingAd;
        if (ad != null) {
            this.sectionObserver.onAdRemoved(ad, force);
            ad.settings = null;
            this.pendingAd = null;
            return true;
        }
        return false;
    }

    public final void requestAd() {
        // Without a loader nothing is requested, not even from the cache.
        if (this.loader == null) return;
        if (!this.loadingRequested && !this.canLoadNew()) return;

        this.isLoading = true;
        this.pendingListener = new PendingAdListener(this);

        AdItem cached = this.adCache.supply();
        if (cached != null) {
            // accepts() returns false when the slot cannot use the cached ad, so the ad goes back
            // to the registry instead of being lost.
            if (!this.pendingListener.accepts(cached)) {
                cached.enqueue();
            }
            return;
        }

        AdProvider src = this.loader;
        PendingAdListener listener = this.pendingListener;
        AdProvider.AdPolicy policy = this.policy;
        // The loader calls back into the listener later; until then isLoading stays true.
        src.bindAd(listener, policy, new AdLoadOptions(this.slotConfig));
    }

    public final boolean tryRequestNow() {
        if (this.loader == null) return false;
        // Unlike requestAd(), loadingRequested does not bypass this check, and the ad is fetched
        // synchronously.
        if (!this.canLoadNew()) return false;

        this.isLoading = true;
        this.pendingListener = new PendingAdListener(this);

        AdItem ad = this.adCache.supply();
        if (ad == null) {
            ad = this.loader.loadAd(this.policy);
        }

        if (ad != null) {
            if (this.pendingListener.accepts(ad)) {
                return true;
            }
            ad.enqueue();
            return false;
        } else {
            // A null result is reported as an error, which clears the loading state and drops an
            // expired card.
            this.pendingListener.onError(null);
            return false;
        }
    }

    public final void onAdLoaded(@NonNull AdCard ad) {
        // The old card is dropped with force set before the new one is stored, so the observer
        // sees its removal first.
        boolean replacedOld = this.dropCurrentAd(true);
        this.pendingAd = ad;

        PageAdSection section = (PageAdSection) this.sectionRef;
        if (replacedOld) {
            section.onSlotUpdated(this);
            if (!section.attached) return;

            int pos = section.indexOf(this);
            // The count is 1 whenever the slot is found and holds a card; for a slot at index 3, a
            // replacement sends onItemRangeChanged(3, 1).
            int cnt = (pos != -1 && this.pendingAd != null)
                      ? Collections.singletonList(this.pendingAd).size() : -1;
            if (cnt != -1) {
                section.observers.onItemRangeChanged(pos, cnt);
            }
        } else {
            section.onSlotUpdated(this);
            if (!section.attached) return;

            int pos = section.indexOf(this);
            int cnt = (pos != -1 && this.pendingAd != null)
                      ? Collections.singletonList(this.pendingAd).size() : -1;
            // A slot that was empty gains a row, so the same position is reported as an insert.
            if (cnt != -1) {
                section.observers.onItemRangeInserted(pos, cnt);
            }
        }
    }

    public interface SectionSource {
    }

    public static final class PendingAdListener implements AdProvider.AdCallback {

        /**
         * Weak, so a pending load does not keep a discarded slot alive.
         */
        @NonNull
        public final WeakReference<PendingAd> owner;

        public PendingAdListener(@NonNull PendingAd impl) {
            this.owner = new WeakReference<>(impl);
        }

        @Override
        public final boolean accepts(@NonNull AdItem ad) {
            PendingAd impl = this.owner.get();
            // A collected slot, or one that has started a newer request, rejects the ad.
            if (impl != null && impl.pendingListener != this) {
                impl = null;
            }
            if (impl == null) return false;

            if (this == impl.pendingListener) {
                // Clearing the listener first means any later callback from this listener is
                // ignored.
                impl.pendingListener = null;
                impl.isLoading = false;

                AdConfig.Placement location = impl.slotConfig;
                // With no slot config the ad is rejected; with one, it is used when the slot has
                // no item or the facade's replacement policy prefers it over the current card.
                if (location != null) {
                    AdCard cur = impl.pendingAd;
                    if ((cur != null ? cur.item : null) == null
                            || (location != null && (cur.item == null
                                || AppServices.getAdsFacade().replacementPolicy.shouldReplace(
                                        impl.slotConfig, cur, ad, impl.policy)))) {
                        AdConfig.Placement loc = impl.slotConfig;
                        // The card's events go to the slot's own listener and to a
                        // PendingAdForwarder tied to this slot.
                        AdEventListener[] evtArr = new AdEventListener[]{impl.eventListener};
                        ArrayList<AdEventListener> evtHandler = new ArrayList<>(Arrays.asList(evtArr));
                        AdEventListener.CompositeAdEventListener sub = new AdEventListener.CompositeAdEventListener(evtHandler);
                        PendingAdForwarder composite = new PendingAdForwarder(impl);
                        evtHandler.add(composite);
                        AdCard built = impl.adFactory.createAd(ad, loc, impl.adParams, sub);
                        // A null card from the factory falls through, and the ad is rejected.
                        if (built != null) {
                            built.settings = impl.pendingAdSettings;
                            impl.onAdLoaded(built);
                            return true;
                        }
                    }
                }
            }

            // On rejection, an expired current card is still removed and its single row reported
            // as removed.
            AdCard current = impl.pendingAd;
            if (current != null) {
                AdItem currentAd = current.item;
                if (currentAd != null && currentAd.isExpired()) {
                    if (impl.dropCurrentAd(false)) {
                        PageAdSection section = (PageAdSection) impl.sectionRef;
                        if (section.attached) {
                            int pos = section.indexOf(impl);
                            if (pos != -1) {
                                section.observers.onItemRangeRemoved(pos, 1);
                            }
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public final void onError(String errorMsg) {
            PendingAd impl = this.owner.get();
            if (impl != null && impl.pendingListener != this) {
                impl = null;
            }
            // Errors from a stale listener are ignored.
            if (impl == null) return;

            if (this == impl.pendingListener) {
                impl.pendingListener = null;
                impl.isLoading = false;
            }

            AdCard current = impl.pendingAd;
            if (current == null) return;

            AdItem currentAd = current.item;
            // A card that is still valid stays after a failed load; only an expired one is
            // removed.
            if (currentAd == null || !currentAd.isExpired()) return;

            if (impl.dropCurrentAd(false)) {
                PageAdSection section = (PageAdSection) impl.sectionRef;
                if (!section.attached) return;

                int pos = section.indexOf(impl);
                if (pos != -1) {
                    section.observers.onItemRangeRemoved(pos, 1);
                }
            }
        }
    }
}
