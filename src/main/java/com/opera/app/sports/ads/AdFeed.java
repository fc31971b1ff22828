/*
 * Merges a source item list with ad cards into one combined list, ads, which observers read
 * through getItems and follow through changeNotifier. AdDataObserver listens to the source: on
 * inserts it copies the new items, asks the configured SlotPager for slot positions and places
 * AdCardViewHolder cards between them; on removals it deletes the matching items together with the
 * ads interleaved among them. adCount tracks the ad entries, so ads.size() minus adCount is the
 * number of source items. needsRefresh and carouselPending mark when slot arithmetic no longer
 * matches the list, and index mapping then falls back to counting cards. The constructor also
 * wires AdScrollManager: AdReplaceListener swaps a card for its loader in place, and EventTracker
 * trims off-screen ads and logs impressions.
 */
package com.opera.app.sports.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.positioner.ConfigPositionerFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AbstractAdLoader;
import unnamed.AdCardViewHolder;
import unnamed.AdConfig;
import unnamed.AdHandle;
import unnamed.AdHolderCreator;
import unnamed.AdSize;
import unnamed.AdViewHolderFactory;
import unnamed.AdViewMode;
import unnamed.AdapterTypeRegistry;
import unnamed.AnalyticsLogger;
import unnamed.AppServices;
import unnamed.ArticleListItem;
import unnamed.FeedItem;
import unnamed.PageLoader;
import unnamed.Item;
import unnamed.ItemList;
import unnamed.ItemLoader;
import unnamed.ItemSource;
import unnamed.LayoutAdViewHolderFactory;
import unnamed.LazyValue;
import unnamed.ListItem;
import unnamed.ListObserver;
import unnamed.MainThread;
import unnamed.MatchFeedItem;
import unnamed.ConnectionSpeed;
import unnamed.NewsBarResult;
import unnamed.PageViewItem;
import unnamed.Renderer;
import unnamed.FeedList;
import unnamed.SlotPager;

/**
 * 负责加载和管理广告，并且将广告插入到更大的列表中
 */
public final class AdFeed implements ItemSource<Item> {

    /**
     * Wrapped list; its items are copied into ads, and its change events drive AdDataObserver.
     */
    @NonNull
    public final ItemSource<Item> source;
    @NonNull
    public final AdHolderCreator host;
    @NonNull
    public final AdScrollManager adsManager;
    @NonNull
    public final LayoutFactory carouselFactory;
    @NonNull
    public final LayoutFactory defaultFactory;
    /**
     * Combined list seen by observers: source items in source order, with AdCard entries (or
     * loaders swapped in by AdReplaceListener) between them.
     */
    @NonNull
    public final ArrayList<ListItem> ads;
    /**
     * Observers of the combined list; every index sent through it refers to ads, not to source.
     */
    @NonNull
    public final ItemList.Observers changeNotifier;
    @NonNull
    public final AdDataObserver positionObserver;
    /**
     * Positions in ads already reported by onAdImpression; cleared when the source inserts at
     * index 0, so a reloaded list is reported again.
     */
    @NonNull
    public final ArrayList<Integer> shownPositions;
    /**
     * Weak, so the feed does not hold the Activity; it may be null, and reloadSources then passes
     * a null activity to fetchItems.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Number of ad entries in ads; insertAds and onItemRangeRemoved compare ads.size() with
     * adCount plus a source index or count to tell an append or a full clear from a mid-list
     * change.
     */
    public int adCount;
    /**
     * Set by a mid-list insert, a front insert without reload, a partial removal or removeAd;
     * while set, getInsertIndex counts cards instead of using slot arithmetic. Only a removal of
     * the whole source clears it.
     */
    public boolean needsRefresh;

    public AdFeed(@NonNull ItemList source, @NonNull AdHolderCreator host, @NonNull AdScrollManager adsManager,
            @NonNull ConfigPositionerFactory positionerFactory,
            ConfigPositionerFactory positionerFactorySecond,
            Activity activity) {
        this.ads = new ArrayList<>();
        this.changeNotifier = new ItemList.Observers();
        // The refresh listener is attached only when the source is a FeedList; a refresh result
        // sets reloadPending, so the next insert at index 0 restarts the carousel pager at cursor
        // 0 instead of building ads for a new front.
        PageLoader.Listener<Item> sessionObserver = new PageLoader.Listener<Item>() {
            @Override
            public void onLoadMoreResult(@NonNull NewsBarResult<Item> result) {
                // empty
            }

            @Override
            public void onRefreshResult(@NonNull NewsBarResult<Item> result) {
                AdFeed.this.positionObserver.reloadPending = true;
            }
        };
        this.shownPositions = new ArrayList<>();
        this.source = source;
        if (source instanceof FeedList) {
            ((FeedList) source).loader.listeners.add(sessionObserver);
        }
        this.host = host;
        this.carouselFactory = new LayoutFactory(true);
        this.defaultFactory = new LayoutFactory(false);
        this.adsManager = adsManager;
        this.activityRef = activity != null ? new WeakReference<>(activity) : null;
        adsManager.loadCallback = new AdReplaceListener();
        EventTracker eventTracker = new EventTracker();
        adsManager.eventListeners.listeners.add(eventTracker);
        adsManager.listenerRef = new EmptyCallback();
        AdDataObserver adDataObserver = new AdDataObserver(positionerFactory, positionerFactorySecond);
        this.positionObserver = adDataObserver;
        // Subscribe, then seed: items already in the source do not arrive as insert events, so
        // they are passed to insertAds at index 0 directly.
        source.addObserver(adDataObserver);

        ArrayList sourceItems = source.items;
        if (sourceItems.size() > 0) {
            ArrayList<Item> items = new ArrayList<>();
            for (int i = 0; i < sourceItems.size(); ++i) {
                items.add((Item) sourceItems.get(i));
            }
            this.positionObserver.insertAds(0, items);
        }

    }

    /**
     * Removes one card and sends a single-item removal at its old index; a card not in ads is
     * ignored. The remaining ads no longer follow the slot period, hence needsRefresh, and the
     * card goes to the scroll manager to be destroyed.
     */
    public static void removeAd(AdFeed adFeed, AdCard adCard) {
        int index = adFeed.ads.indexOf(adCard);
        if (index >= 0) {
            adFeed.ads.remove(index);
            --adFeed.adCount;
            adFeed.needsRefresh = true;
            adFeed.adsManager.destroyAds(Collections.singletonList(adCard));
            adFeed.changeNotifier.onItemRangeRemoved(index, 1);
        }
    }

    @Override
    @NonNull
    public List<Item> getItems() {
        // Read-only view over ads rather than a copy, so it reflects later inserts and removals.
        return (List<Item>) (List) Collections.unmodifiableList(this.ads);
    }

    @Override
    public void addObserver(@NonNull ListObserver observer) {
        this.changeNotifier.list.add(observer);
    }

    @Override
    public void removeObserver(@NonNull ListObserver observer) {
        this.changeNotifier.list.remove(observer);
    }

    /**
     * Lazily builds the view-holder registry: host is added first, followed by either the carousel
     * ad layouts or a plain Renderer.
     */
    public final class LayoutFactory extends LazyValue<AdapterTypeRegistry> {

        public final boolean carousel;

        public LayoutFactory(boolean carousel) {
            this.carousel = carousel;
        }

        @Override
        public AdapterTypeRegistry create() {
            AdapterTypeRegistry registry = new AdapterTypeRegistry();
            registry.factories.add(AdFeed.this.host);
            if (carousel) {
                registry.factories.add(new LayoutAdViewHolderFactory(
                        new AdViewHolderFactory.AdLayoutIds(0,
                                R.style.CarouselRelatedAdThemeOverlay, 0,
                                R.layout.horizontal_admob_big_ad,
                                R.layout.horizontal_adx_big_ad, 0,
                                R.layout.horizontal_adx_leads_ad,
                                R.layout.horizontal_adx_choice_ad, 0),
                        false,
                        AdViewMode.CAROUSEL_RELATED));
            } else {
                registry.factories.add(new Renderer());
            }
            return registry;
        }
    }

    public final class AdReplaceListener implements AdScrollManager.LoadCallback {

        @Override
        public void onAdReplaced(AdCard adCard, AbstractAdLoader loader) {
            int index;
            if ((index = ads.indexOf(adCard)) < 0) {
                return;
            }
            // The loader takes the card's own index, so later indices and adCount stay as they
            // were and only a change event is needed; cards no longer in ads are ignored above.
            ads.set(index, loader);
            changeNotifier.onItemRangeChanged(index, 1);
        }
    }

    /**
     * Declares no callbacks; what it gives the scroll manager is the back-reference to the
     * enclosing feed.
     */
    public final class EmptyCallback implements AdScrollManager.ScrollListener {
        /** The feed whose cards the scroll manager scans. */
        @NonNull
        public final AdFeed feed = AdFeed.this;
    }

    /**
     * Turns source list events into edits of ads. carouselAds is the main slot pager; defaultAds,
     * from the optional second positioner, is used for the first fill of some item types.
     * carouselPending marks a replaced or restarted pager and, like needsRefresh, makes
     * getInsertIndex count cards.
     */
    public final class AdDataObserver implements ListObserver {
        public SlotPager<List<AdHandle>> carouselAds;
        public SlotPager<List<AdHandle>> defaultAds;
        public boolean carouselPending;
        @NonNull
        public final ItemLoader positioner;
        public final ItemLoader positionerSecondary;
        public boolean reloadPending;

        public AdDataObserver(ConfigPositionerFactory factory, ConfigPositionerFactory factorySecond) {
            this.positioner = factory;
            this.positionerSecondary = factorySecond;
            reloadSources();
            ItemLoader.Callback callback = () -> reloadSources();
            // reloadSources runs now and again on each factory callback; the factory's config
            // observer is registered only when its pending set was empty before this callback is
            // added.
            HashSet<ItemLoader.Callback> observers = factory.pending;
            if (observers.isEmpty()) {
                factory.registerConfigObserver();
            }
            observers.add(callback);
        }

        @Override
        public void onItemRangeInserted(int index, int count) {
            ArrayList<Item> source = new ArrayList<>();
            List<Item> list = AdFeed.this.source.getItems();
            for (int i = index; i < index + count; ++i) {
                source.add(list.get(i));
            }
            // An insert at the top starts a new list, so impressions at reused positions may be
            // logged again.
            if (index == 0) {
                AdFeed.this.shownPositions.clear();
            }
            AdFeed.this.positionObserver.insertAds(index, source);
        }

        @Override
        public void onItemRangeChanged(int index, int count) {
            // empty
        }

        @Override
        public void onItemRangeRemoved(int index, int count) {
            // ads.size() is still the size before removal, so count + adCount equal to it means
            // every source item is going; otherwise the source index is mapped into ads. Example:
            // ads [s0, A, s1, s2], adCount 1, removing 2 items at source index 1 gives 3 != 4, and
            // getInsertIndex(1) returns 1.
            if (adCount + count != AdFeed.this.ads.size()) {
                AdFeed.this.needsRefresh = true;
                index = this.getInsertIndex(index);
            } else {
                // Full clear: the carousel cursor restarts and slot arithmetic is trusted again.
                if (this.carouselAds != null) {
                    this.carouselAds.cursor = 0;
                }

                this.carouselPending = false;
                AdFeed.this.needsRefresh = false;
                index = 0;
            }

            if (index < AdFeed.this.ads.size()) {
                ArrayList<AdCard> cards = new ArrayList<>();

                int i;
                AdCard card;
                // The bound grows with each card removed, so the loop removes exactly count non-ad
                // entries plus every AdCard met among them; in the example it removes A, s1 and
                // s2.
                for (i = 0; i < cards.size() + count; ++i) {
                    ListItem item = AdFeed.this.ads.get(index);
                    AdFeed.this.ads.remove(index);
                    if (item instanceof AdCard) {
                        card = (AdCard) item;
                        cards.add(card);
                    }
                }

                // An empty list takes the all-ads branch and adds nothing, while a single non-ad
                // entry keeps the leftovers in place.
                if (AdFeed.this.ads.size() <= 2) {
                    // 剩余的若全是广告，则一并移除
                    List<AdCard> adCards = null;
                    for (ListItem item : AdFeed.this.ads) {
                        if (!(item instanceof AdCard)) {
                            adCards = Collections.emptyList();
                            break;
                        }
                    }
                    if (adCards == null) {
                        adCards = new ArrayList<>(AdFeed.this.ads.size());
                        while (!AdFeed.this.ads.isEmpty()) {
                            adCards.add((AdCard) AdFeed.this.ads.remove(0));
                        }
                    }

                    cards.addAll(adCards);
                }

                // cards now also holds any leftover ads, so adCount and the removal range both
                // include them; in the example ads becomes [s0], adCount 0, and one removal is
                // sent for index 1, count 3.
                AdFeed.this.adCount -= cards.size();
                AdFeed.this.adsManager.destroyAds(cards);
                i = cards.size() + count;
                AdFeed.this.changeNotifier.onItemRangeRemoved(index, i);
            }
        }

        /**
         * Maps a source index to an index in ads. With an aligned carousel pager it derives the
         * answer from the slot layout; otherwise it walks ads and counts each entry that is not an
         * AdCard as a source item.
         */
        public int getInsertIndex(int index) {
            // Slot arithmetic is used only when a pager exists and neither needsRefresh nor
            // carouselPending is set.
            boolean needRefresh = !AdFeed.this.needsRefresh && carouselAds != null && !carouselPending;
            int insertIndex = 0;
            if (needRefresh) {
                int pvCount = 0;

                ListItem listItem;
                for (int i = 0; i < index; ++i) {
                    listItem = AdFeed.this.ads.get(i);
                    if (listItem instanceof PageViewItem) {
                        ((PageViewItem) listItem).getClass();
                        ++pvCount;
                    }
                }

                // PageViewItems take no slot, so they are left out of the period arithmetic and
                // added back at the end.
                index -= pvCount;

                // 按广告位配置（以offset为周期）计算插入点
                int nextIndex = index + 1;
                int startIndex = carouselAds.endPadding != 0 || !carouselAds.slots.containsKey(
                        carouselAds.offset) ? index : nextIndex;

                // Example with offset 5, slot keys {0, 3}, endPadding 0 and no page views: index 7
                // gives nextIndex 8 and startIndex 7 (key 5 absent); 8 / 5 = 1 full period adds 2
                // slots for 9; no correction applies; key 0 lies below the remainder 3, so the
                // result is 10.
                int recursiveOffset = nextIndex / carouselAds.offset;
                insertIndex += startIndex;
                insertIndex += carouselAds.slots.size() * recursiveOffset;

                // When key offset exists and endPadding is 0, startIndex already moved one past
                // index, and on an exact period boundary that extra one is taken back off.
                if (recursiveOffset <= 0 || !carouselAds.slots.containsKey(carouselAds.offset)
                        || nextIndex % carouselAds.offset != 0) {
                    recursiveOffset = 0;
                } else {
                    recursiveOffset = 1;
                }
                insertIndex -= recursiveOffset;
                recursiveOffset = nextIndex % carouselAds.offset;

                for (int i = 0; i < recursiveOffset; ++i) {
                    if (carouselAds.slots.containsKey(i)) {
                        ++insertIndex;
                    }
                }
                return insertIndex + pvCount;
            }

            // The bound index + insertIndex grows by one per AdCard, so the result is the position
            // just after the index-th non-ad entry, in front of any ad that follows it. Example:
            // ads [A, s0, s1, A, s2] and index 2 return 3.
            int i = 0;
            for (; i < index + insertIndex; ++i) {
                if (AdFeed.this.ads.get(i) instanceof AdCard) {
                    ++insertIndex;
                }
            }

            return i;
        }

        /**
         * Puts a batch of source items at the ads position matching their source index and
         * interleaves new ad cards from the slot pagers, then sends one inserted range. The pager
         * call used depends on where the batch lands: mid-list, into an empty list, appended at
         * the end, or at the top of a non-empty list.
         */
        public void insertAds(int index, @NonNull ArrayList<Item> source) {
            // avs: 本次插入在ads中的起始位置
            int avs = AdFeed.this.ads.size();
            // sars: 本次请求广告位相对位置，结构 index-> 广告前的pv数量
            int[] sars = new int[source.size() + 1];
            // 所有Item中pv总个数
            int pv = 0;
            // countAd counts the batch's non-PageViewItem entries, the units slot positions are
            // measured in. Example: [x, pv, y, z] gives countAd 3 and sars {0, 1, 1, 1}, the last
            // entry holding the total page views.
            int countAd = 0;
            for (int i = 0; i < source.size(); ++i) {
                ListItem ad = source.get(i);
                if (ad instanceof PageViewItem) {
                    ((PageViewItem) ad).getClass();

                    ++pv;
                } else {
                    sars[countAd++] = pv;
                }
            }
            sars[countAd] = pv;

            List<Pair<Integer, List<AdHandle>>> avb;
            int insertIndex;

            // A mid-list insert, or a missing pager, places the batch at its mapped position with
            // no ads; when a pager exists, needsRefresh records that the slots are out of step.
            if (AdFeed.this.ads.size() != AdFeed.this.adCount + index && index != 0
                    || this.carouselAds == null) {
                if (this.carouselAds != null) {
                    AdFeed.this.needsRefresh = true;
                }
                avs = this.getInsertIndex(index);
                avb = Collections.emptyList();
                insertIndex = 0;
            } else if (AdFeed.this.ads.isEmpty()) {
                this.reloadPending = false;
                // defaultAds is consulted only here, for the first fill, and only when the first
                // item is a match, feed or article item.
                if (this.defaultAds != null && source.size() > 0 && (
                        source.get(0) instanceof MatchFeedItem
                                || source.get(0) instanceof FeedItem
                                || source.get(0) instanceof ArticleListItem)) {
                    avb = this.defaultAds.fillWindow(countAd);
                    // Each header or more article item becomes an ad position shifted by the
                    // positions collected before it, plus one past the end when the batch has more
                    // than one item. Example: header at 0 and more at 3 in a 5-item batch give 0,
                    // 4 and 7.
                    ArrayList<Integer> adCfgIndex = new ArrayList<>();
                    for (int i = 0; i < source.size(); i++) {
                        if (source.get(i) instanceof ArticleListItem
                                && (source.get(i).getType() == ArticleListItem.HEADER_TYPE
                                || source.get(i).getType()
                                == ArticleListItem.MORE_TYPE)) {
                            adCfgIndex.add(adCfgIndex.size() + i);
                        }
                    }
                    if (source.size() > 1) {
                        adCfgIndex.add(
                                adCfgIndex.size() + source.size());
                    }
                    int minIndexSize = Math.min(avb.size(),
                            adCfgIndex.size());

                    //修改默认广告位pair中起始坐标，过滤掉多余广告位
                    if (avb.size() > 0) {
                        for (int i = 0; i < minIndexSize; i++) {
                            avb.set(i, new Pair<>(
                                    adCfgIndex.get(i),
                                    avb.get(i).second));
                        }
                    }
                    avb = avb.subList(0, minIndexSize);
                } else {
                    avb = this.carouselAds.fillWindow(countAd);
                }
                avs = 0;
                insertIndex = 0;
            } else if (index != 0) {
                //计算连续插入时插入点的位置
                insertIndex = 0;
                for (int i = 0; i < avs; i++) {
                    ListItem item = AdFeed.this.ads.get(i);
                    if (item instanceof PageViewItem) {
                        ((PageViewItem) item).getClass();
                        insertIndex++;
                    }
                }
                // insertIndex becomes the number of non-PageViewItem entries already in ads, used
                // below to turn pager positions into batch-relative ones.
                insertIndex = avs - insertIndex;

                //获取广告位置及pair
                int cursor = this.carouselAds.cursor;
                // The cursor moves by the batch size modulo the period and is stored as offset
                // instead of 0; collectRange still gets the old value. Example: offset 5, cursor
                // 3, 4 items give 2; cursor 1, 4 items give 5.
                int nextCursor = (cursor + countAd) % carouselAds.offset;
                this.carouselAds.cursor = nextCursor != 0 ? nextCursor : carouselAds.offset;
                int startPadding = this.carouselAds.startPadding;
                avb = this.carouselAds.collectRange(
                        cursor - startPadding,
                        1 - startPadding,
                        countAd - startPadding,
                        insertIndex);
            } else {
                // Top insert into a non-empty list: without a pending reload, ads for the new
                // front are built and the rest is marked unaligned; after a refresh the pager
                // restarts at cursor 0 with carouselPending set.
                if (!reloadPending) {
                    avb = this.carouselAds.buildFront(countAd);
                    AdFeed.this.needsRefresh = true;
                } else {
                    this.reloadPending = false;
                    this.carouselAds.cursor = 0;
                    this.carouselPending = true;
                    avb = this.carouselAds.fillWindow(countAd);
                }
                avs = 0;
                insertIndex = 0;
            }

            // 在插入点附近查找固定的广告
            int pinnedIndex = Math.max(avs - 5, 0);
            int tmpInIdx = Math.min(avs + 5, AdFeed.this.ads.size() - 1);
            AdCard permCard = null;
            while (pinnedIndex <= tmpInIdx) {
                ListItem item = AdFeed.this.ads.get(pinnedIndex);
                if (item instanceof AdCard && ((AdCard) item).isPinned()) {
                    permCard = (AdCard) item;
                    break;
                }
                ++pinnedIndex;
            }
            if (permCard == null) {
                pinnedIndex = -1;
            }
            // A pinned card exactly at the insertion point keeps its place, and the batch goes
            // after it.
            if (pinnedIndex == avs) {
                ++avs;
            }

            AdFeed.this.ads.addAll(avs, source);

            int insertedCount = 0;
            int firstPos = -1;
            int lastPos = -1;
            for (Pair<Integer, List<AdHandle>> pair : avb) {
                // readIndex turns a pager position into an index among this batch's non-page-view
                // items; insertedCount undoes the shift from ads added earlier in this loop, and
                // only 0..countAd is placed.
                int readIndex = pair.first - insertIndex - insertedCount;
                // The ads index adds avs, readIndex, ads already added and the sars page views:
                // avs 10, readIndex 2, one earlier ad and sars[2] = 1 give 14.
                if (readIndex >= 0 && readIndex <= countAd) {
                    //该广告在ads中的位置
                    int insertedUnits = avs + readIndex + insertedCount + sars[readIndex];

                    //若广告被插入在pv邻近位置，对可变广告做相应的补偿（向前补偿）
                    if (insertedUnits > 0) {
                        // A slot directly after a page view, or after an article item that is
                        // neither header nor more, moves one step up so the ad lands before that
                        // item.
                        if (AdFeed.this.ads.get(insertedUnits - 1) instanceof PageViewItem) {
                            ((PageViewItem) AdFeed.this.ads.get(insertedUnits - 1)).getClass();
                            --insertedUnits;
                        } else if (AdFeed.this.ads.get(
                                insertedUnits - 1) instanceof ArticleListItem
                                && ((Item) AdFeed.this.ads.get(
                                insertedUnits - 1)).getType()
                                != ArticleListItem.HEADER_TYPE
                                && ((Item) AdFeed.this.ads.get(insertedUnits - 1)).getType()
                                != ArticleListItem.MORE_TYPE) {
                            --insertedUnits;
                        }
                    }

                    // Positions past the end of ads are skipped.
                    if (insertedUnits > AdFeed.this.ads.size()) {
                        continue;
                    }

                    List<AdHandle> viewRendererCreators = pair.second;
                    // 靠近固定广告时，跳过与其相同的广告位
                    if (pinnedIndex >= 0 && permCard != null
                            && Math.abs(pinnedIndex - insertedUnits) <= 6
                            && viewRendererCreators != null) {
                        // The check spans six entries either way and compares placements by
                        // reference.
                        boolean matched = false;
                        for (AdHandle slot : viewRendererCreators) {
                            if (slot.placement == permCard.placement) {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            continue;
                        }
                    }

                    // 创建广告卡片
                    AdCard newCard;
                    if (viewRendererCreators.isEmpty()) {
                        newCard = null;
                    } else {
                        AdHandle firstSlot = viewRendererCreators.get(0);
                        AdConfig.Placement placement = firstSlot.placement;
                        AdSize size;
                        // On a slow connection a BIG placement is downgraded: the first handle
                        // with a SMALL placement is used, or the first handle if none has one.
                        if (placement.style == AdSize.BIG
                                && AppServices.getNetworkStateMonitor().getState().getSpeedClass() == ConnectionSpeed.SLOW) {
                            size = AdSize.SMALL;
                        } else {
                            size = placement.style;
                        }
                        AdHandle chosenSlot = firstSlot;
                        if (placement.style != size) {
                            for (AdHandle slot : viewRendererCreators) {
                                if (slot.placement.style == size) {
                                    chosenSlot = slot;
                                    break;
                                }
                            }
                        }
                        AdScrollManager manager = AdFeed.this.adsManager;
                        AdScrollManager.AdSlot group = (AdScrollManager.AdSlot) manager.slots.get(chosenSlot);
                        AdConfig.Placement chosenPlacement = chosenSlot.placement;
                        // Cards created from the same slot share one AdSlot, which is created
                        // on first use.
                        if (group == null) {
                            group = manager.new AdSlot(chosenPlacement, chosenSlot.controller);
                            manager.slots.put(chosenSlot, group);
                        }
                        // The card is registered with the manager and queued in its slot's pending
                        // list before it is known whether it will be inserted.
                        newCard = new AdCardViewHolder(null, chosenPlacement, manager.recycler, manager.eventListeners);
                        manager.items.add(newCard);
                        group.pending.add(newCard);
                    }
                    // No card is inserted where an AdCard already sits; such a card goes straight
                    // back to the manager to be destroyed.
                    if (newCard != null && (insertedUnits >= AdFeed.this.ads.size()
                            || !(AdFeed.this.ads.get(insertedUnits) instanceof AdCard))) {
                        // 插入到Item中
                        AdFeed.this.ads.add(insertedUnits, newCard);
                        if (firstPos < 0) {
                            firstPos = insertedUnits;
                        }
                        ++insertedCount;
                        // position keeps the ads index at insertion time; onAdImpression reports
                        // it.
                        newCard.position = insertedUnits;
                        lastPos = insertedUnits;
                    } else if (newCard != null) {
                        AdFeed.this.adsManager.destroyAds(Collections.singletonList(newCard));
                    }
                }
            }

            AdFeed.this.adCount += insertedCount;
            // The inserted range starts at avs and covers the batch plus the ads placed in this
            // call.
            int changedCount = AdFeed.this.ads.subList(avs,
                    avs + source.size() + insertedCount).size();
            AdFeed.this.changeNotifier.onItemRangeInserted(avs, changedCount);
            //与新插入广告相邻的广告需要移除
            if (lastPos >= 0 && lastPos < AdFeed.this.ads.size() - 1
                    && AdFeed.this.ads.get(lastPos + 1) instanceof AdCard) {
                AdFeed.removeAd(AdFeed.this, (AdCard) AdFeed.this.ads.get(lastPos + 1));
            }
            // These removals follow the insert event, so each sends its own removal at current
            // indices; the leading check runs only when the first new ad sits at the batch start.
            if (firstPos > 0 && firstPos == avs
                    && AdFeed.this.ads.get(firstPos - 1) instanceof AdCard) {
                AdFeed.removeAd(AdFeed.this, (AdCard) AdFeed.this.ads.get(firstPos - 1));
            }
        }

        /**
         * Fetches fresh pagers, passing the Activity if it is still alive; defaultAds keeps its
         * value when there is no secondary positioner. A pager replaced by a new object sets
         * carouselPending, so index mapping counts cards until the whole source is removed.
         */
        public void reloadSources() {
            SlotPager<List<AdHandle>> lastAds = this.carouselAds;
            Activity activity = AdFeed.this.activityRef != null ? AdFeed.this.activityRef.get() : null;
            this.carouselAds = this.positioner.fetchItems(activity);
            if (this.positionerSecondary != null) {
                activity = AdFeed.this.activityRef != null ? AdFeed.this.activityRef.get() : null;
                this.defaultAds = this.positionerSecondary.fetchItems(activity);
            }

            if (lastAds != null && lastAds != this.carouselAds) {
                this.carouselPending = true;
            }
        }
    }

    /**
     * Reacts to the scroll manager's ad events: loads schedule a deferred sweep that drops
     * off-screen ads, and impressions are logged once per position.
     */
    public final class EventTracker implements AdEventListener, Runnable {

        @Override
        public void onAdLoaded(@NonNull AdCard card) {
            if (adCount <= 2) {
                return;
            }
            // 广告较多时，重新安排回收不可见的广告
            MainThread.removeCallbacks(this);
            MainThread.post(this);
        }

        @Override
        public void run() {
            if (adCount <= 2) {
                return;
            }

            // A card qualifies only if it is not visible, not an AdCardViewHolder, has no viewers
            // and is not pinned.
            ArrayList<AdCard> recyclableAds = new ArrayList<>(4);
            for (ListItem ad : ads) {
                if (ad instanceof AdCard) {
                    final AdCard card = (AdCard) ad;
                    if (card.viewState != AdCard.ViewState.Visible
                            && !(ad instanceof AdCardViewHolder)
                            && !card.hasViewers()
                            && !card.isPinned()) {
                        recyclableAds.add(card);
                    }
                }
            }

            // The last two qualifying cards in list order are kept, so five candidates lose the
            // first three; the loop walks this copy because removeAd edits ads.
            List<AdCard> cards = recyclableAds.subList(0,
                    Math.max(0, recyclableAds.size() - 2));
            for (AdCard card : cards) {
                removeAd(AdFeed.this, card);
            }

        }

        @Override
        public void onAdClosed(@NonNull AdCard card) {
            // empty
        }

        @Override
        public void onAdClicked(@NonNull AdCard card) {
            // empty
        }

        @Override
        public void onAdExpired(@NonNull AdCard card) {
            // empty
        }

        @Override
        public void onAdImpression(@NonNull AdCard card) {
            // For placement pid "5", impressions are not logged while the remote config flag
            // ads_home_page_top_disabled is true.
            if (card.placement.pid.equals("5")) {
                AppServices.getAdsFacade().getClass();
                if (FirebaseRemoteConfig.getInstance().getBoolean("ads_home_page_top_disabled")) {
                    return;
                }
            }

            int adPos = card.position;
            // Each ads position is logged once until shownPositions is cleared by an insert at
            // source index 0.
            if (shownPositions.size() == 0 || !shownPositions.contains(adPos)) {
                shownPositions.add(adPos);
                AdConfig.Placement p = card.placement;
                AnalyticsLogger.logOriginEvent("ad_position_show", "pid_" + p.pid + " position_" + adPos + " style_" + p.style + " configName_" + p.location);
            }
        }
    }

}
