package com.opera.app.sports.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdConfig;
import unnamed.AdConfigHolder;
import unnamed.DimensionListener;
import unnamed.ListItem;
import unnamed.VisibilityListener;

/**
 * The list entry of one ad slot in a feed or page section. It holds the loaded {@link AdItem}
 * (none for a placeholder card), the placement it was loaded for, the reporter of its impressions
 * and the listener that hears its events. A bound view holder feeds it the visible share of its
 * view, and the first time it shows, the listener is told of the impression.
 */
public abstract class AdCard extends ListItem implements DimensionListener, VisibilityListener {

    public enum ViewState {
        Idle,
        Visible,
        Replaced
    }

    /**
     * What ties a card to the slot that holds it (a section's slot, for example).
     */
    public interface Settings {
    }

    /** Hears every change of the card's visible share (registered once the card was shown). */
    public interface Observer {
        void onCardChanged(@NonNull AdCard card);
    }

    /** The observers of one card, told in registration order. */
    public static final class Observers {
        private final List<Observer> list = new ArrayList<>();

        public void register(@NonNull Observer observer) {
            if (!list.contains(observer)) list.add(observer);
        }

        public void unregister(@NonNull Observer observer) {
            list.remove(observer);
        }

        void notifyChanged(@NonNull AdCard card) {
            for (Observer observer : new ArrayList<>(list)) observer.onCardChanged(card);
        }
    }

    /** Every view type handed out by nextViewType(). */
    public static final Set<Integer> VIEW_TYPES = Collections.synchronizedSet(new HashSet<>());

    @Nullable
    public AdItem item;
    @NonNull
    public final AdConfig.Placement placement;
    @NonNull
    public final AdConfigHolder reporter;
    @NonNull
    public final AdEventListener listener;
    public Settings settings;
    @NonNull
    public ViewState viewState = ViewState.Idle;
    public ViewState previousViewState;
    /** The card's position in its feed, -1 until placed. */
    public int position = -1;
    public String origin;
    /** The visible share of the bound view, 0..100; 0 while paused or unbound. */
    public int visiblePercent;
    /** The view type a presenter takes over from the card it replaced in its row; 0 when none. */
    public int viewType;
    public boolean closed;
    public boolean paused;
    @NonNull
    public final Observers observers = new Observers();

    public AdCard(@Nullable AdItem item, @NonNull AdConfig.Placement placement,
            @NonNull AdConfigHolder reporter, @NonNull AdEventListener listener) {
        this.item = item;
        this.placement = placement;
        this.reporter = reporter;
        this.listener = listener;
        this.origin = item != null ? item.scene : null;
    }

    /** A new view type id for a kind of ad card. */
    public static int nextViewType() {
        int type = ListItem.registerType(AdCard.class, "type" + VIEW_TYPES.size());
        VIEW_TYPES.add(type);
        return type;
    }

    public final boolean isEmpty() {
        return item == null;
    }

    public final boolean isReady() {
        return item != null && !item.finished;
    }

    /** An ad that can no longer be shown: expired or finished. */
    public final boolean isStale() {
        return item != null && (item.finished || item.isExpired());
    }

    public final boolean isFinished() {
        return closed || isStale();
    }

    /** The card has no usable ad and is still open: it wants one. */
    public final boolean needsFill() {
        return !closed && (item == null || isStale());
    }

    /** The card can take another ad: it is open and was not already replaced. */
    public final boolean isLoadable() {
        return !closed && viewState != ViewState.Replaced;
    }

    public final boolean isClosed() {
        return closed;
    }

    /** The card is open and on screen. */
    public final boolean isActive() {
        return !closed && !paused && visiblePercent > 0;
    }

    /** A card is pinned while a slot of a section holds it. */
    public final boolean isPinned() {
        return settings != null;
    }

    public final boolean hasViewers() {
        return item != null && item.hasActiveViewers();
    }

    /** The ad was shown but its impression not yet counted. */
    public final boolean isImpressionPending() {
        return item != null && viewState != ViewState.Visible && viewState != ViewState.Replaced;
    }

    /** The visible share of the bound view changed. */
    public void onVisibilityChanged(int visible, int previous) {
        visiblePercent = visible;
        if (visible > 0 && previous <= 0 && !paused && isImpressionPending()) {
            listener.onAdImpression(this);
        }
        observers.notifyChanged(this);
    }

    @Override
    public final void onRangeChanged(int percent, int oldPercent) {
        onVisibilityChanged(Math.max(percent, 0), oldPercent);
    }

    /** Leaving the screen with an ad that can no longer be shown reports it expired. */
    @Override
    public final void onVisibilityChanged(ListItem listItem, boolean visible) {
        if (!visible && !closed && isStale()) {
            listener.onAdExpired(this);
        }
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** Makes a card without a usable ad loadable again: a stale ad goes back and the card waits for a fill. */
    public void prepare() {
        if (isStale()) {
            release();
        }
        if (viewState == ViewState.Replaced) {
            previousViewState = viewState;
            viewState = ViewState.Idle;
        }
    }

    /** Opens the card's ad: the listener hears the click. */
    public void open() {
        if (!closed && item != null) {
            listener.onAdClicked(this);
        }
    }

    public final void close() {
        if (closed) return;
        closed = true;
        listener.onAdClosed(this);
    }

    /** The ad goes back to the registry (or is finished there when no longer usable). */
    public final void release() {
        AdItem ad = item;
        item = null;
        if (ad != null) {
            ad.enqueue();
        }
    }

    public final void destroy() {
        AdItem ad = item;
        item = null;
        closed = true;
        if (ad != null) {
            ad.finish();
        }
    }
}
