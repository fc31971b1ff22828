/*
 * Coordinates ad loading for a scrolling list. Each AdSlot pairs a placement with a provider,
 * holds a weak set of the cards it may fill and queues cards waiting for an ad. It loads either at
 * once or asynchronously through SlotRequest callbacks. While the list scrolls, loads are deferred
 * to tasks that run when it stops. On stopping, the feed is scanned after the last card given an
 * impression. The handlers in eventListeners feed card events back into enqueue and loadIfNeeded.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.AbstractAdLoader;
import unnamed.AdCardViewHolder;
import unnamed.AdConfig;
import unnamed.AdConfigHolder;
import unnamed.NativeCardAd;
import unnamed.AdLoadOptions;
import unnamed.AdSizeView;
import unnamed.AppServices;
import unnamed.CardSlotTask;
import unnamed.GenericAdItem;
import unnamed.GenericAdLoader;
import unnamed.MainThread;
import unnamed.MultiTaskAdapter;
import unnamed.SportsAdItem;
import unnamed.SportsAdLayout;
import unnamed.TaskRunnable3;

public final class AdScrollManager extends RecyclerView.OnScrollListener {
    /**
     * True from the first non-idle scroll state until the list returns to idle (state 0). enqueue
     * checks it to decide whether to defer a load.
     */
    public boolean scrolling;

    public final ArrayList items = new ArrayList();

    @NonNull
    public final AdConfigHolder recycler;

    @NonNull
    public final AdFilterChain adFilter;

    public final ArrayList<Runnable> postScrollTasks = new ArrayList<>();

    @NonNull
    public final AdEventListener.CompositeAdEventListener eventListeners;

    /**
     * The values are AdSlot instances. enqueue and loadIfNeeded act only on the first one, in map
     * order, whose pending set holds the card.
     */
    public final HashMap slots = new HashMap();
    public ScrollListener listenerRef;

    public LoadCallback loadCallback;

    /**
     * The last card given an impression, set by DefaultEventHandler. It is held weakly, and the
     * scroll-stop scan starts right after it.
     */
    public WeakReference<AdCard> focusedAd = null;

    public AdScrollManager(@NonNull AdConfigHolder cardRecycler) {
        this.eventListeners = new AdEventListener.CompositeAdEventListener(new ArrayList<>(
                Arrays.asList(new AdEventListener[] {
                        new DefaultEventHandler()
                })
        ));
        this.adFilter = new AdFilterChain(new MultiTaskAdapter(24)::test);
        this.recycler = cardRecycler;
    }

    /**
     * Picks the presenter from the item's runtime type, testing the types in this order, so an
     * item matching several gets the first. An item of none of these types yields null.
     */
    public static AbstractAdLoader createAdPresenter(@NonNull AdItem item,
            @NonNull AdConfig.Placement adConfig, AdConfigHolder reporter,
            @NonNull AdEventListener.CompositeAdEventListener listeners) {

        AbstractAdLoader presenter = null;
        if (item instanceof NativeCardAd) {
            presenter = new AdSizeView((NativeCardAd) item, adConfig, reporter,
                    listeners);
        } else if (item instanceof SportsAdItem) {
            presenter = new SportsAdLayout((SportsAdItem) item, adConfig, reporter,
                    listeners);
        } else if (item instanceof GenericAdItem) {
            presenter = new GenericAdLoader((GenericAdItem) item, adConfig, reporter,
                    listeners);
        } else if (item instanceof ViewBoundAd) {
            presenter = new AdPauseController((ViewBoundAd) item, adConfig, reporter,
                    listeners);
        } else {
            return null;
        }
        return presenter;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != 0) {
            scrolling = true;
        } else {
            // A return to idle with no recorded scroll does nothing, so deferred tasks run once
            // per scroll.
            if (!scrolling) {
                return;
            }
            scrolling = false;

            ArrayList<Runnable> tasks = postScrollTasks;
            // Reversing the list runs the most recently deferred task first; the list is cleared
            // afterwards.
            Collections.reverse(tasks);
            for (Runnable runnable : tasks) {
                runnable.run();
            }
            tasks.clear();

            if (listenerRef != null) {
                AdCard card = null;
                AdCard adCardStart = this.focusedAd != null ? this.focusedAd.get() : null;
                AdFeed feed = ((AdFeed.EmptyCallback) listenerRef).feed;
                // indexOf gives -1 for a focused card no longer in the feed, and Math.max turns
                // that into 0.
                int start = adCardStart != null
                        ? Math.max(0, feed.ads.indexOf(adCardStart)) : 0;
                // At most 14 positions after the start are checked. With the focused card at index
                // 5 of 30 ads, indices 6 to 19 are scanned, and only the first AdCardViewHolder
                // that needs fill is enqueued. With no focused card, index 0 is skipped.
                for (int i = start + 1, end = Math.min(start + 15,
                        feed.ads.size()); i < end; i++) {
                    if (feed.ads.get(i) instanceof AdCardViewHolder) {
                        AdCard candidate = (AdCardViewHolder) feed.ads.get(i);
                        boolean foundReady = candidate.needsFill();
                        if (foundReady) {
                            card = candidate;
                            break;
                        }
                    }
                }
                if (card != null) {
                    enqueue(card);
                }
            }
        }
    }

    /**
     * Only the first slot whose pending set holds the card is used. A card already queued there is
     * not added again, but its slot loads again: a card stays queued until an ad fills it, so one
     * whose earlier loads found nothing (an SDK not yet allowed, no fill) is asked for again.
     */
    public final void enqueue(AdCard card) {
        for (AdSlot slot : (Collection<AdSlot>) slots.values()) {
            if (slot.pending.contains(card)) {
                ArrayDeque arrayDeque = slot.candidates;
                if (!arrayDeque.contains(card)) {
                    arrayDeque.add(card);
                }
                AdScrollManager baseAdScrollController = slot.manager;
                // While scrolling, a task for this slot is added to postScrollTasks instead of
                // loading now.
                if (baseAdScrollController.scrolling) {
                    baseAdScrollController.postScrollTasks.add(new AdRunnable(slot));
                } else {
                    slot.loadNext();
                }
                return;
            }
        }
    }

    /**
     * Removes each card's matching slot entries. A card is then destroyed only when items.remove
     * finds it, so a card not held in items is left undestroyed.
     */
    public final void destroyAds(@NonNull List<AdCard> ads) {
        for (AdCard card : ads) {
            slots.values().removeIf(new CardSlotTask(card, 1));
            if (items.remove(card)) {
                card.destroy();
            }
        }
    }

    /**
     * Loads synchronously for the first slot whose pending set holds a loadable card. An available
     * item replaces the card if the policy allows, and a refused item is passed to its own
     * enqueue. When no item is available, a fill is scheduled for the card.
     */
    public final void loadIfNeeded(@NonNull AdCard card) {
        if (!card.isLoadable()) {
            return;
        }
        for (AdSlot slot : (Collection<AdSlot>) slots.values()) {
            if (slot.pending.contains(card)) {
                AdFilterChain adfilter = slot.manager.adFilter;
                AdItem item = slot.provider.loadAd(adfilter);
                if (item != null) {
                    if (!slot.tryReplace(item, card, null)) {
                        item.enqueue();
                    }
                } else {
                    slot.scheduleFill(card);
                }
                return;
            }
        }
    }

    /**
     * Ties a request to its slot through a weak reference, so an outstanding callback never keeps
     * the slot alive. getSlot returns null once the slot is collected, and callers then stop.
     */
    public static final class SlotRequest {

        @NonNull
        public final WeakReference<AdSlot> slotRef;
        public final AdProvider.AdPolicy policy;

        public SlotRequest(@NonNull AdSlot owner, AdFilterChain policy) {
            slotRef = new WeakReference<>(owner);
            this.policy = policy;
        }

        @Nullable
        public final AdSlot getSlot() {
            return slotRef.get();
        }
    }

    public final class AdSlot {
        final AdScrollManager manager = AdScrollManager.this;

        @NonNull
        public final AdConfig.Placement placement;

        @NonNull
        public final AdProvider provider;

        /**
         * The cards this slot may fill. The set is weakly keyed, so a collected card drops out of
         * it on its own.
         */
        public final Set<AdCard> pending = Collections.newSetFromMap(new WeakHashMap<>());
        /**
         * Cards waiting for an ad, in arrival order. loadNext and AdRequestCallback take the
         * oldest first.
         */
        public final ArrayDeque candidates = new ArrayDeque();

        public AdSlot(AdConfig.Placement placement, AdProvider provider) {
            this.placement = placement;
            this.provider = provider;
        }

        /**
         * Returns true as soon as the replacement policy agrees, before the swap itself runs on
         * the main thread. The card is marked Replaced at once, and its earlier state is kept in
         * previousViewState.
         */
        public final boolean tryReplace(@NonNull AdItem holder, @NonNull AdCard card,
                @Nullable DeferredLoadCallback presenterCallback) {
            AdItem replacement = holder;
            AdCard oldValue = card;
            boolean canReplace = AppServices.getAdsFacade().replacementPolicy.shouldReplace(placement, oldValue,
                    replacement, null);
            if (!canReplace) {
                return false;
            }
            oldValue.previousViewState = oldValue.viewState;
            oldValue.viewState = AdCard.ViewState.Replaced;
            MainThread.post(
                    new AdReplaceTask(this, replacement, oldValue, presenterCallback));
            return true;
        }

        public final void scheduleFill(@Nullable AdCard card) {
            // A card that already shows an ad gets no fill task. A null card, as passed by a
            // callback with nothing preloaded, counts as needing one.
            if (placement.isEligibleForAd() && (card == null
                    || card.isEmpty())) {
                MainThread.post(
                        new TaskRunnable3(this, 19));
            }
        }

        public final void loadNext() {
            if (!provider.isReady()) {
                return;
            }

            SlotRequest request = new SlotRequest(this, manager.adFilter);
            AdSlot slot = request.getSlot();
            if (slot == null) {
                return;
            }

            AdProvider provider = slot.provider;
            AdProvider.AdPolicy policy = request.policy;
            AdItem holder = provider.loadAd(policy);
            if (holder != null) {
                // An ad the policy finds recently shown gets a callback that asks for a further ad
                // once the swap is done.
                boolean reloadOnLoad = AppServices.getAdsFacade().replacementPolicy
                        .isRecentlyShown(slot.placement, holder, null);
                DeferredLoadCallback presenterCallback = new DeferredLoadCallback(request,
                        reloadOnLoad);
                // The oldest candidate is taken off the queue and is not put back if the policy
                // refuses.
                AdCard card = (AdCard) slot.candidates.pollFirst();
                if (card == null || !slot.tryReplace(holder, card,
                        presenterCallback)) {
                    holder.enqueue();
                }
            } else {
                slot = request.getSlot();
                if (slot != null) {
                    // With no ad ready, the provider is asked to bind one later. With no preloaded
                    // card, the answer goes to whichever candidate is oldest at that time.
                    AdRequestCallback adRequestCallback = new AdRequestCallback(request, null);
                    AdLoadOptions adLoadOptions = new AdLoadOptions(slot.placement);
                    slot.provider.bindAd(adRequestCallback, policy, adLoadOptions);
                }
            }
        }
    }

    public interface LoadCallback {
        void onAdReplaced(AdCard card, AbstractAdLoader presenter);
    }

    /**
     * Besides the base handling, records each card given an impression as focusedAd, the point
     * where the scroll-stop scan begins.
     */
    public final class DefaultEventHandler extends AdEventHandler {
        public DefaultEventHandler() {
            super(AdScrollManager.this);
        }

        @Override
        public final void onAdImpression(@NonNull AdCard card) {
            super.onAdImpression(card);

            WeakReference<AdCard> reference = new WeakReference<>(card);
            focusedAd = reference;
        }
    }

    public interface ScrollListener {
    }
}
