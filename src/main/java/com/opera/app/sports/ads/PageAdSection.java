package com.opera.app.sports.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdConfigHolder;
import unnamed.AdHolderCreator;
import unnamed.AdLoadOptions;
import unnamed.AppServices;
import unnamed.ItemList;
import unnamed.ItemSource;
import unnamed.ListObserver;

/**
 * The ads of one page section (the news-tab banner, the article top or bottom, a push splash): a
 * fixed list of slots ({@link PendingAd}), each holding at most one card. As a list it shows the
 * cards of the slots that hold one, in slot order, and tells its observers of each change.
 */
public class PageAdSection implements PendingAd.SectionSource, ItemSource<AdCard> {

    /**
     * FILL_ONLY: slots take only ads that are ready now (cached), no network request.
     * FILL_AND_REPLACE: slots take ready ads and request new ones, and an active section asks again
     * for slots whose ad has run out.
     * FILL_OR_REQUEST: a slot takes a ready ad when there is one and requests one otherwise.
     */
    public enum FillMode {
        FILL_ONLY,
        FILL_AND_REPLACE,
        FILL_OR_REQUEST
    }

    /** Gives a slot its placement and the provider it loads from. */
    public interface SlotCallback {
        void configure(@NonNull PendingAd slot);
    }

    public interface SlotObserver {
        void onAdRemoved(@NonNull AdCard card, boolean force);
    }

    /** Builds the card that shows a loaded ad. */
    public interface AdFactory {
        AdCard createAd(@NonNull AdItem item, @NonNull AdConfig.Placement placement, AdConfigHolder reporter,
                @NonNull AdEventListener.CompositeAdEventListener listener);
    }

    /** Chooses the slots that load when the section loads. */
    public interface AdFilter {
        boolean test(Object slot);
    }

    /** Told of each slot that got a card. */
    public interface Listener {
        void accept(Object slot);
    }

    /**
     * What a section shows: its placement, how many slots it has, and the views of its cards.
     */
    public abstract static class AdSource {
        /** The placement the slots load for; null when the config has none (nothing loads). */
        @Nullable
        public abstract AdConfig.Placement getPlacement();

        @NonNull
        public abstract AdHolderCreator createViewFactory();

        public int getSlotCount() {
            return 1;
        }

        /** An ad given to the section to show before any other (each is taken once); null when none is left. */
        @Nullable
        public AdItem takeGivenAd() {
            return null;
        }

        /** Cards are built as the feed builds them. */
        @NonNull
        public AdFactory getAdFactory() {
            return AdScrollManager::createAdPresenter;
        }
    }

    @NonNull
    public final AdConfigHolder reporter;
    @NonNull
    public final AdSource adSource;
    @NonNull
    public final WeakReference<Activity> activity;
    @NonNull
    public final FillMode fillMode;
    @NonNull
    public final ArrayList<PendingAd> slots = new ArrayList<>();
    @NonNull
    public final ItemList.Observers observers = new ItemList.Observers();
    @NonNull
    public final AdEventListener.CompositeAdEventListener eventListener =
            new AdEventListener.CompositeAdEventListener(new ArrayList<>());
    public AdHolderCreator viewFactory;
    public AdFilter onLoadListener;
    public Listener onFillListener;
    /** True while an adapter shows the section; observers hear nothing while detached. */
    public boolean attached = true;
    public boolean active;
    public boolean destroyed;

    public PageAdSection(@NonNull AdConfigHolder reporter, @NonNull AdSource adSource, Activity activity,
            @NonNull FillMode fillMode) {
        this.reporter = reporter;
        this.adSource = adSource;
        this.activity = new WeakReference<>(activity);
        this.fillMode = fillMode;
        this.eventListener.listeners.add(new SectionAdListener(this));
        this.eventListener.listeners.add(new AdShowTracker());
        AdFactory factory = adSource.getAdFactory();
        for (int i = 0, n = adSource.getSlotCount(); i < n; i++) {
            PendingAd slot = new PendingAd(this::configure, factory, this::onAdRemoved, this::takeCachedAd,
                    this.activity::get,
                    reporter, eventListener, fillMode, this);
            slot.pendingAdSettings = new PageAdLoadRequest(this, slot);
            slots.add(slot);
        }
    }

    public final void configure(@NonNull PendingAd slot) {
        AdConfig.Placement placement = adSource.getPlacement();
        slot.slotConfig = placement;
        slot.loader = placement == null ? null
                : AppServices.getAdsFacade().createController(placement, null, activity.get(), null);
        if (slot.policy == null) {
            // Any ad the provider has for the placement may fill the slot, but one already seen (a clicked ad whose
            // card closed goes back to the provider's cache) is not shown again.
            slot.policy = new AdFilterChain(item -> !item.hasActiveViewers());
        }
    }

    /**
     * An ad given to the section, else a ready ad for the section's placement that an earlier page gave back to the
     * registry (oldest first) and that no one has seen yet (a clicked ad whose card closed comes back to the registry,
     * and is not shown again); null when there is none.
     */
    @Nullable
    public final AdItem takeCachedAd() {
        AdItem given = adSource.takeGivenAd();
        if (given != null) return given;
        AdConfig.Placement placement = adSource.getPlacement();
        if (placement == null) return null;
        HashMap<?, ?> byKey = AppServices.getAdsFacade().registry.cachedAds;
        for (Object value : byKey.values()) {
            Iterator<?> it = ((List<?>) value).iterator();
            while (it.hasNext()) {
                AdItem item = (AdItem) it.next();
                if (item.matchesKey(placement.pid, placement.location) && !item.isExpired() && !item.hasActiveViewers()) {
                    it.remove();
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Fills the slots now from the ads that are ready; in any mode but FILL_ONLY a slot that got none
     * requests one.
     */
    public final void load() {
        if (destroyed) return;
        for (PendingAd slot : slots) {
            if (onLoadListener != null && !onLoadListener.test(slot)) continue;
            configure(slot);
            if (!slot.tryRequestNow() && fillMode != FillMode.FILL_ONLY) {
                slot.requestAd();
            }
        }
    }

    /** Asks every slot that has no usable card for one. */
    public final void requestAds() {
        if (destroyed || fillMode == FillMode.FILL_ONLY) return;
        for (PendingAd slot : slots) {
            configure(slot);
            slot.requestAd();
        }
    }

    /**
     * An active section's cards are resumed, and in FILL_AND_REPLACE mode slots whose ad ran out ask
     * for another; an inactive one's cards are paused.
     */
    public final void setActive(boolean active) {
        if (this.active == active || destroyed) return;
        this.active = active;
        for (PendingAd slot : slots) {
            AdCard card = slot.pendingAd;
            if (card != null) {
                if (active) card.onResume();
                else card.onPause();
            }
        }
        if (active && fillMode == FillMode.FILL_AND_REPLACE) {
            requestAds();
        }
    }

    /** The list position of the slot's card, -1 when the slot holds none. */
    public final int indexOf(@NonNull PendingAd slot) {
        int position = 0;
        for (PendingAd s : slots) {
            if (s.pendingAd == null) continue;
            if (s == slot) return position;
            position++;
        }
        return -1;
    }

    public void onSlotUpdated(@NonNull PendingAd slot) {
        AdCard card = slot.pendingAd;
        if (card != null && !active) {
            card.onPause();
        }
        if (onFillListener != null) {
            onFillListener.accept(slot);
        }
    }

    public void onAdRemoved(@NonNull AdCard card, boolean force) {
        // A replaced card gives its ad back; a removed one whose ad ran out is finished.
        if (force) {
            card.release();
        } else {
            card.destroy();
        }
    }

    /** The cards go back to the registry, so another page can show their ads. */
    public final void release() {
        for (PendingAd slot : slots) {
            AdCard card = slot.pendingAd;
            if (card != null) {
                int pos = indexOf(slot);
                slot.pendingAd = null;
                card.release();
                if (attached && pos != -1) observers.onItemRangeRemoved(pos, 1);
            }
        }
    }

    public final void destroy() {
        if (destroyed) return;
        setActive(false);
        for (PendingAd slot : slots) {
            slot.pendingListener = null;
            slot.isLoading = false;
            AdCard card = slot.pendingAd;
            slot.pendingAd = null;
            if (card != null) card.destroy();
        }
        destroyed = true;
    }

    public final void detach() {
        attached = false;
        observers.list.clear();
    }

    @NonNull
    @Override
    public final List<AdCard> getItems() {
        ArrayList<AdCard> cards = new ArrayList<>();
        for (PendingAd slot : slots) {
            if (slot.pendingAd != null) cards.add(slot.pendingAd);
        }
        return cards;
    }

    @Override
    public final void addObserver(@NonNull ListObserver observer) {
        attached = true;
        observers.list.add(observer);
    }

    @Override
    public final void removeObserver(@NonNull ListObserver observer) {
        observers.list.remove(observer);
    }
}
