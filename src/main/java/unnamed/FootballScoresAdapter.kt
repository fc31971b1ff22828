/*
 * A RecyclerView list adapter for a football scores screen that shows match rows, tournament
 * headers, an add-favourite promo, placeholders and ad slots, one view holder type per kind of
 * item. On creation it starts two coroutines in the owner's lifecycle scope: one collects an
 * ItemsCoroutine built from this adapter and the optional flow, and the other runs
 * checkNeedShowAds. It also registers a lifecycle observer. DiffUtil payloads let a match row
 * redraw only its odds or only its subscription state instead of rebinding fully. Ad views are
 * released from the ad handler when their items leave the list, and all ads are expanded once any
 * ad reports an impression.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import unnamed.FootballTournamentHeaderBinding as TournamentHeaderBinding

internal class FootballScoresAdapter(
    val lifecycleOwner: LifecycleOwner,
    private val clickMatchAction: MatchClickAction,
    private val tournamentClickAction: TournamentClickAction,
    private val subscriptionAction: SubscriptionAction,
    private val picasso: Picasso,
    private val reporting: ApexFootballCallbacks,
    private val footballDataObserver: FootballDataObserver,
    private val footballAdHandler: AdViewListener,
    private val adEvents: AdEvents? = null,
    flow: Flow<List<Long>>? = null,
    internal val matchUpdates: Action? = null,
    private val addFavouriteAction: Action3? = null,
    private val oddsListener: OddsSelectedListener? = null,
    private val teamClickAction: TeamClickAction? = null,
) :
    ListAdapter<ScoresListItem, ScoresViewHolder>(DIFF_CALLBACK) {

    /**
     * A common object for adapter and items to update the state of reporter.
     */
    private val reporterState = ReporterState(reporting)

    /**
     * Holds the controller made in onAttachedToRecyclerView so that onDetachedFromRecyclerView can
     * unregister the same listener objects; it is null while the adapter is detached.
     */
    private var scrollListener: FootballAdVisibilityController? = null

    /**
     * Forwards a boolean visibility flag to setAdsVisible, which expands or collapses every ad
     * item in the current list.
     */
    private val adViewHolderCallback = AdViewHolderCallback {
        setAdsVisible(it)
    }
    /**
     * Passed to bindAd for each ad row; on an impression it launches setAdsVisible(true) in the
     * lifecycle scope.
     */
    private val adImpressionHandler = AdImpressionEventHandler {
        lifecycleOwner.lifecycleScope.notifyAdDataLoadingStatus()
    }

    /**
     * Both coroutines are tied to the lifecycle scope, so they are cancelled when the owner is
     * destroyed.
     */
    init {
        lifecycleOwner.lifecycleScope.launch {
            ItemsCoroutine(
                this@FootballScoresAdapter,
                flow
            ).collect()
        }
        lifecycleOwner.lifecycleScope.launch {
            checkNeedShowAds()
        }
        lifecycleOwner.lifecycle.addObserver(ScoresLifecycleObserver(this))
    }

    /**
     * Ad views are released by set difference on item equality; for example, a previous list with
     * ads [A, B] and a current list with [B] calls removeAdView only for A.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<ScoresListItem>,
        currentList: MutableList<ScoresListItem>
    ) {
        val previousAds = previousList.filterIsInstance<AdItem>()
        val currentAds = currentList.filterIsInstance<AdItem>()
        // Ads that are no longer part of the list
        val useSet = previousAds - currentAds.toSet()
        for (ad in useSet) {
            footballAdHandler.removeAdView(ad)
        }
    }

    /**
     * Collects the ad items of the current list in list order, giving an empty list when there are
     * none.
     */
    fun getAdItems(): ArrayList<AdItem> {
        return ArrayList(currentList.filterIsInstance<AdItem>())
    }

    fun setAdsVisible(value: Boolean) {
        for (ad in getAdItems()) {
            footballAdHandler.setExpanded(ad, value)
        }
    }

    /** An ad of the list has made an impression: the list's ads are shown. */
    private fun CoroutineScope.notifyAdDataLoadingStatus() = launch { setAdsVisible(true) }

    /**
     * There is no else branch, so every ScoresListItem subtype must be listed here along with a view
     * type.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is MatchItem -> TYPE_MATCH
        is MatchTournamentHeaderItem -> TYPE_TOURNAMENT
        is AddFavouriteTeamItem -> TYPE_ADD_FAVOURITES
        is PlaceholderItem -> TYPE_PLACEHOLDER
        is AdItem -> TYPE_AD
    }

    /**
     * The controller's predicate counts only FootballAdViewHolder rows as ads. Its layout listener
     * is registered through recyclerView.adapter, so nothing is registered if that adapter is
     * null.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val controller = FootballAdVisibilityController(recyclerView) { it is FootballAdViewHolder }
        recyclerView.addOnScrollListener(controller.scrollListener)
        recyclerView.adapter?.registerAdapterDataObserver(controller.layoutListener)
        scrollListener = controller
    }

    /**
     * RecyclerView calls the payload overload below, so all binding happens there and this
     * overload stays empty.
     */
    override fun onBindViewHolder(
        holder: ScoresViewHolder, position: Int
    ) {
    }

    override fun onBindViewHolder(
        holder: ScoresViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        when (holder) {
            is MatchOddsViewHolder -> {
                // The cast holds because getItemViewType maps MatchItem to TYPE_MATCH and
                // onCreateViewHolder builds a MatchOddsViewHolder for that type.
                val item = getItem(position) as MatchItem
                val match = item.match

                // The listener is replaced on every bind so that it captures this row's match; the
                // tab is read from reporterState when the row is clicked, not when it is bound.
                holder.itemView.setOnClickListener {
                    clickMatchAction(match, reporterState.state.value.tab)
                }

                // Only the first payload is checked. An empty payload list, or any other value,
                // falls through to a full rebind.
                when (payloads.getOrNull(0)) {
                    PAYLOAD_UPDATE_SUBSCRIBED -> {
                        holder.oddsItem = item
                        holder.updateSubscription(item.match, item.subscribed)
                    }
                    PAYLOAD_UPDATE_ODDS -> {
                        holder.oddsItem = item
                        holder.oddsRowHolder.displayOdds(item)
                    }
                    else -> {
                        // - if there are previous odds in holder, cancel loop
                        holder.cancelRequestAndJob()

                        holder.oddsItem = item

                        // Pre-game matches are kept live by collecting observeMatch in a job
                        // stored on the holder, which cancelRequestAndJob can stop on a rebind or
                        // on recycling; other matches are drawn once from the item.
                        if (item.match.status.isPreGame()) {
                            val matchFlow = holder.footballDataObserver.observeMatch(item.match)
                            holder.job = holder.lifecycleOwner.lifecycleScope.launch {
                                holder.collectMatch(matchFlow)
                            }
                        } else {
                            holder.bindSubscribedOdds(item.match, item.subscribed, null)
                            holder.oddsRowHolder.displayOdds(item)
                        }

                        // Removes the previous listener before adding a new one so that a reused
                        // view does not pile up layout listeners tied to old items.
                        holder.removeLayoutListener()
                        val listener = MatchLayoutListener(item, holder)
                        holder.layoutListener = listener
                        holder.viewBinding.odds.root.addOnLayoutChangeListener(listener)
                    }
                }
                // Runs for full binds and for payload-only binds alike, so one match can be
                // reported more than once.
                reporting.reportMatchShown(match.id)
            }
            is TournamentHeaderViewHolder -> {
                val item = getItem(position) as MatchTournamentHeaderItem
                holder.itemView.setOnClickListener {
                    tournamentClickAction(item.tournament)
                }
                holder.bind(item)
            }
            is AddFavouriteTeamViewHolder -> {
                val item = getItem(position) as AddFavouriteTeamItem
                holder.itemView.setOnClickListener {
                    // A tap on the whole row emits PromoTriggered, while the dismiss button runs
                    // the holder's addFavouriteAction.
                    reporterState.emitEvent(PromoTriggered)
                }
                holder.binding.dismiss.setOnClickListener {
                    holder.addFavouriteAction()
                }
            }
            is PlaceholderViewHolder -> {
            }
            is FootballAdViewHolder -> {
                val ad = getItem(position) as AdItem
                // Payloads are not checked here, so PAYLOAD_UPDATE_REFILL_AD and a full bind both
                // rebind the ad through the handler.
                holder.footballAdHandler.bindAd(holder.adRecyclerView, ad, adImpressionHandler)
            }
            else -> {}
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoresViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type returned by getItemViewType needs a branch here; any other value throws.
        return when (viewType) {
            TYPE_MATCH -> {
                val binding = FootballScoresMatchBinding.inflate(inflater, parent, false)
                // Odds impressions from the row are forwarded as events to the shared
                // reporterState.
                MatchOddsViewHolder(
                    binding, picasso, subscriptionAction, footballDataObserver, lifecycleOwner,
                    oddsListener, onOddsImpression = {
                        reporterState.emitEvent(it)
                    }, teamClickAction = teamClickAction
                )
            }
            TYPE_TOURNAMENT -> {
                val binding = TournamentHeaderBinding.inflate(inflater, parent, false)
                TournamentHeaderViewHolder(binding, picasso)
            }

            TYPE_ADD_FAVOURITES -> {
                val binding = AddFavouriteTeamBinding.inflate(inflater, parent, false)
                AddFavouriteTeamViewHolder((binding), addFavouriteAction)
            }
            TYPE_PLACEHOLDER -> {
                val binding = PlaceholderBinding.inflate(inflater, parent, false)
                PlaceholderViewHolder(binding.root)
            }
            TYPE_AD -> {
                val binding = FootballAdBinding.inflate(inflater, parent, false)
                FootballAdViewHolder(binding, footballAdHandler)
            }
            else -> throw IllegalArgumentException("Unknown type $viewType of match item")
        }
    }

    /**
     * Uses the controller saved at attach time so that the same scroll and data-observer objects
     * are removed.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scrollListener?.let {
            recyclerView.adapter?.unregisterAdapterDataObserver(it.layoutListener)
            recyclerView.removeOnScrollListener(it.scrollListener)
        }
        scrollListener = null
    }

    /**
     * A recycled match holder drops its layout listener, its running job and its item, so that
     * late match updates cannot write into a view that now shows another row.
     */
    override fun onViewRecycled(holder: ScoresViewHolder) {
        when (holder) {
            is MatchOddsViewHolder -> {
                holder.removeLayoutListener()
                holder.cancelRequestAndJob()
                // remove used holder match object
                holder.oddsItem = null
            }
            is FootballAdViewHolder -> {
                var adRecyclerView = holder.adRecyclerView
                footballAdHandler.onAttach(adRecyclerView)
            }
        }
    }

    companion object {

        /**
         * Matches are the same item when their match ids are equal, and headers when their
         * tournament ids are equal. The promo and placeholder items are each treated as a single
         * item, and ads must be equal. For example, two MatchItems with id 7 but different scores
         * are the same item, so DiffUtil goes on to compare their contents.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ScoresListItem>() {
            override fun areItemsTheSame(
                oldItem: ScoresListItem,
                newItem: ScoresListItem
            ): Boolean =
                oldItem is MatchItem && newItem is MatchItem &&
                        oldItem.match.id == newItem.match.id ||
                        oldItem is MatchTournamentHeaderItem && newItem is MatchTournamentHeaderItem &&
                        oldItem.tournament.id == newItem.tournament.id ||
                        oldItem is AddFavouriteTeamItem && newItem is AddFavouriteTeamItem ||
                        oldItem is PlaceholderItem && newItem is PlaceholderItem ||
                        oldItem is AdItem && newItem is AdItem && oldItem == newItem

            // Whole-item equality decides whether a rebind is needed at all; when it is false,
            // getChangePayload picks how much to redraw.
            override fun areContentsTheSame(
                oldItem: ScoresListItem,
                newItem: ScoresListItem
            ): Boolean = oldItem == newItem

            // A match payload is chosen only when the match itself is unchanged. If only the odds
            // differ the result is ODDS, and if only the subscribed flag differs it is SUBSCRIBED;
            // for example, subscribed going from false to true with the same odds gives
            // PAYLOAD_UPDATE_SUBSCRIBED. If both differ the result is null, which causes a full
            // rebind.
            override fun getChangePayload(oldItem: ScoresListItem, newItem: ScoresListItem): Any? {
                if (oldItem is MatchItem && newItem is MatchItem) {
                    val oldMatchItem = oldItem.match
                    val newMatchItem = newItem.match

                    if (oldMatchItem == newMatchItem) {
                        val oldSubscribed = oldItem.subscribed
                        val newSubscribed = newItem.subscribed
                        val oldOdds = oldItem.oddsInfo
                        val newOdds = newItem.oddsInfo

                        if (oldSubscribed == newSubscribed && oldOdds != newOdds) {
                            return PAYLOAD_UPDATE_ODDS
                        }

                        if (oldOdds == newOdds && oldItem.subscribed != newItem.subscribed) {
                            return PAYLOAD_UPDATE_SUBSCRIBED
                        }
                    }
                }

                // Every changed ad pair gets the refill payload, and onBindViewHolder rebinds the
                // ad for it.
                if (oldItem is AdItem && newItem is AdItem) {
                    return PAYLOAD_UPDATE_REFILL_AD
                }

                return null
            }
        }

        /**
         * The when branches in onBindViewHolder match these payload strings by equality, so each
         * one must stay distinct.
         */
        private const val PAYLOAD_UPDATE_ODDS = "update_only_odds_view"
        private const val PAYLOAD_UPDATE_SUBSCRIBED = "update_only_subscription_view"
        private const val PAYLOAD_UPDATE_REFILL_AD = "update_only_refill_ad_section"

        /**
         * The view type ids must be distinct because getItemViewType and onCreateViewHolder both
         * switch on them.
         */
        private const val TYPE_MATCH = 1
        private const val TYPE_TOURNAMENT = 2
        private const val TYPE_ADD_FAVOURITES = 3
        private const val TYPE_PLACEHOLDER = 4
        private const val TYPE_AD = 5
    }
}
