/*
 * Inserts ad entries into a football scores feed and shows each entry's ads in its own recycler
 * view, reusing ad adapters across views. Each ad entry gets an ad source, either when it is
 * created or when the feed is filtered. bindAd then gives the view an adapter: first a recycled
 * one for that entry, otherwise a new one built from that source. recycleAdapter parks an adapter
 * under its entry rather than dropping it. removeAdView recycles every bound view's adapter first,
 * so destroying the parked list also covers adapters that were still on screen.
 */
package com.opera.app.sports.apexfootball

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.views.AdRecyclerView
import com.opera.app.sports.ads.PageAdSection
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.ads.positioner.ConfigPositionerFactory
import unnamed.ActivityAdSource
import unnamed.AdCardViewHolder
import unnamed.AdDataObserver
import unnamed.AdLocation
import unnamed.AdItem
import unnamed.AdAdapter
import unnamed.AdLayoutRunnable
import unnamed.AdViewListener
import unnamed.AppServices
import unnamed.ViewUtils
import kotlinx.coroutines.Job
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.AdRequestConfig
import unnamed.PremiumAdSource
import unnamed.AdImpressionEventHandler
import unnamed.ViewUtils3
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.WeakHashMap

class ApexFootballAdHandlerImpl : AdViewListener {

    val lock = Any()
    /**
     * Weak keys let entries drop out once nothing else holds the AdItem; a null source means
     * bindAd cannot build a new section.
     */
    val adSources = WeakHashMap<AdItem, PageAdSection.AdSource?>()
    /**
     * Per entry, index 0 is the most recently recycled adapter.
     */
    val recycledAdapters = WeakHashMap<AdItem, MutableList<AdAdapter>>()
    /**
     * A view mapped to null has been seen but is unbound; the key alone stops bindAd from
     * installing a second layout manager.
     */
    val recyclerBindings = WeakHashMap<AdRecyclerView, Pair<AdItem, WeakReference<AdImpressionEventHandler>?>?>()

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun createAdView(host: FragmentActivity?, adSpace: AdLocation): AdItem {
        val adItem = AdItem(adSpace, 0)
        // Other spaces get no source, so bindAd can never build a new section for them.
        adSources[adItem] = when (adSpace) {
            AdLocation.FOOTBALL_SCORES_BOTTOM -> ActivityAdSource(host)
            AdLocation.SUPER_PREMIUM_SEV -> PremiumAdSource(AdLocation.SUPER_PREMIUM_SEV)
            AdLocation.SUPER_PREMIUM_MEV -> PremiumAdSource(AdLocation.SUPER_PREMIUM_MEV)
            else -> null
        }
        return adItem
    }

    override fun removeAdView(adItem: AdItem?) {
        if (adItem != null) {
            getRecyclerViewsFor(adItem).forEach {
                recycleAdapter(it)
                recyclerBindings[it] = null
            }
            // Runs after the loop so the adapters just recycled above are destroyed too.
            recycledAdapters.remove(adItem)?.forEach { it.section.destroy() }
        }
    }

    override fun filterAds(
        host: FragmentActivity?,
        items: List<Any?>,
        reusableAdItems: ArrayList<AdItem>
    ): List<Any?> {
        val adSpace = AdLocation.FOOTBALL_SCORES
        if (items.isEmpty()) {
            return items
        }

        val feedsPositionerFactory: FeedsPositionerFactory? = when (adSpace) {
            AdLocation.FOOTBALL_SCORES -> {
                ConfigPositionerFactory { AppServices.getAdsFacade().matchFeedHeaderAdConfig }
            }
            else -> null
        }
        val positioner = feedsPositionerFactory?.fetchItems(host) ?: return items
        // An empty window is mapped to null so the elvis returns the unchanged feed.
        val positions = positioner.fillWindow(items.size).ifEmpty { null } ?: return items

        val result = items.toMutableList()
        // Ads are inserted in order into the growing list, so each position counts earlier ads:
        // with 5 items and positions 0 and 3, the second ad lands at index 3 of the 6-item list.
        for (entry in positions) {
            val placement = entry.second?.firstOrNull()?.placement
            val position = entry.first!!
            if (position < 0 || position > result.size || placement == null) continue
            // An earlier entry is reused only when space, position and placement all match;
            // otherwise a new entry gets a fresh request config.
            val adItem = reusableAdItems.find {
                it.adSpace == adSpace && it.position == position && adSources[it]?.getPlacement() == placement
            } ?: AdItem(adSpace, position).also {
                adSources[it] = AdRequestConfig(placement)
            }
            result.add(position, adItem)
        }
        return result
    }

    override fun isAttached(recyclerView: AdRecyclerView): Boolean {
        // A view with no adapter, or with an empty one, counts as attached; any item that is not
        // an ad card makes it false.
        val adapter = recyclerView.adapter ?: return true
        for (i in 0 until adapter.itemCount) {
            if (adapter.getItemViewType(i) != AdCardViewHolder.VIEW_TYPE) {
                return false
            }
        }
        return true
    }

    override fun onAttach(recyclerView: AdRecyclerView) {
        recycleAdapter(recyclerView)
        // Stores null rather than removing the key, so the existing layout manager is kept.
        recyclerBindings[recyclerView] = null
    }

    override fun createAdAnimator(lifecycleOwner: LifecycleOwner, adItem: AdItem, withBanner: Boolean): Job =
        launchAdLoading(lifecycleOwner, adItem, withBanner)

    override fun bindAd(recyclerView: AdRecyclerView, adItem: AdItem, weakRef: AdImpressionEventHandler?) {
        // Install the layout manager only once per view
        if (!recyclerBindings.containsKey(recyclerView)) {
            val layoutManager = object : LinearLayoutManager(recyclerView.context) {
                val observer = AdDataObserver(this@ApexFootballAdHandlerImpl, recyclerView)

                // Moves the observer with the adapter so only the current adapter reports to it.
                override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
                    oldAdapter?.unregisterAdapterDataObserver(observer)
                    newAdapter?.registerAdapterDataObserver(observer)
                }

                override fun onAttachedToWindow(view: RecyclerView) {
                    // Posted at the front of the queue only when the list has items and is
                    // scrolled to its start.
                    if (recyclerView.adapter != null && itemCount > 0 && findFirstVisibleItemPosition() == 0) {
                        mainHandler.postAtFrontOfQueue(AdLayoutRunnable(this, this@ApexFootballAdHandlerImpl, recyclerView, 7))
                    }
                }
            }.apply { recycleChildrenOnDetach = true }

            recyclerView.layoutManager = layoutManager
        }
        recyclerBindings[recyclerView] = adItem to weakRef?.let { WeakReference(it) }

        if (getAdAdapter(recyclerView)?.adItem != adItem) {
            // Holds the current height as a minimum while the adapter is swapped, so the view does
            // not collapse while it is briefly empty.
            recyclerView.minimumHeight = recyclerView.height
            recycleAdapter(recyclerView)

            // The lambda's list is the one parked for this entry; an adapter is taken out before
            // it is reattached, so it can never be both bound and parked.
            val adapter = recycledAdapters[adItem]?.takeIf { it.isNotEmpty() }?.let { recycledAdapters ->
                // First, try to get adapter with filled ad
                recycledAdapters.find { candidate -> candidate.section.slots.any { it.pendingAd != null } }?.also { recycledAdapters.remove(it) }
                // Otherwise take the most recently recycled one
                    ?: if (recycledAdapters.isEmpty()) null else recycledAdapters.removeAt(0)
            } ?: adSources[adItem]?.let { source ->
                val activity = ViewUtils.findActivity(recyclerView.context)
                when (source) {
                    is PremiumAdSource -> {
                        val provider = AppServices.getNetworkSettings()
                        PageAdSection(provider, source, activity, PageAdSection.FillMode.FILL_OR_REQUEST)
                    }
                    else -> {
                        val provider = AppServices.getNetworkSettings()
                        PageAdSection(provider, source, activity, PageAdSection.FillMode.FILL_OR_REQUEST)
                    }
                }.apply {
                    setActive(true)
                }.let { AdAdapter(it, adItem) }
            }

            // Null when nothing was parked and the entry has no source, leaving the view empty.
            recyclerView.adapter = adapter
        }
        // Fill the section of the bound adapter
        getAdAdapter(recyclerView)?.section?.load()
    }

    override fun onDetach(recyclerView: AdRecyclerView) {
        getAdAdapter(recyclerView)?.onDetached()
    }

    /**
     * Bound sections are always loaded, but parked adapters only get new requests when refresh is
     * set, without a load.
     */
    override fun setExpanded(adItem: AdItem, refresh: Boolean) {
        getRecyclerViewsFor(adItem).forEach { recyclerView ->
            getAdAdapter(recyclerView)?.section?.let { section ->
                if (refresh) section.slots.forEach { it.requestAd() }
                section.load()
            }
        }
        if (refresh) {
            recycledAdapters[adItem]?.forEach { adapter ->
                adapter.section.slots.forEach { it.requestAd() }
            }
        }
    }

    /**
     * The loading task is tied to the owner's lifecycle scope and is given the RESUMED state.
     */
    fun launchAdLoading(lifecycleOwner: LifecycleOwner, adItem: AdItem, withBanner: Boolean): Job {
        val state = Lifecycle.State.RESUMED
        return lifecycleOwner.lifecycleScope.launch(
            block = AdLoadTask(lifecycleOwner, state, this, adItem, withBanner, null)
        )
    }

    /**
     * filterValues builds a new map, so callers can change recyclerBindings while iterating this
     * set.
     */
    fun getRecyclerViewsFor(adItem: AdItem): Set<AdRecyclerView> =
        recyclerBindings.filterValues { it?.first == adItem }.keys

    /**
     * An adapter that is not an AdAdapter, or has no entry, is detached without being parked.
     */
    fun recycleAdapter(recyclerView: AdRecyclerView) {
        if (recyclerView.adapter != null) {
            getAdAdapter(recyclerView)?.let { adapter ->
                adapter.adItem?.let { recycledAdapters.getOrPut(it) { arrayListOf() }.add(0, adapter) }
            }
            recyclerView.adapter = null
        }
    }

    companion object {
        @JvmStatic
        fun getAdAdapter(recyclerView: AdRecyclerView): AdAdapter? = recyclerView.adapter as? AdAdapter
    }
}
