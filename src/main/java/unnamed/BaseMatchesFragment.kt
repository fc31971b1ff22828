package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A football page listing matches of one kind ([matchType]) above the betting panel: the list is
 * set up by [initItemsView] once the view exists, and the odds are refreshed whenever the page
 * comes back to the foreground.
 */
abstract class BaseMatchesFragment : Fragment() {
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = unnamed.ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)


    @Inject
    lateinit var config: FootballScoresConfig

    @Inject
    lateinit var picasso: Picasso

    val footballViewModel by activityViewModels<FootballViewModel>()

    private val bettingOddsViewModel by lazySharedBettingOddsViewModel()

    var binding: FragmentFootballMatchesBinding by bindToViewLifecycle()
        private set

    abstract val matchType: SubscriptionSource

    abstract fun refreshScoresOdds()

    abstract fun initItemsView(binding: FootballRecyclerViewBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFootballMatchesBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initItemsView(binding.content)
    }

    override fun onResume() {
        super.onResume()
        refreshScoresOdds()
    }

    /**
     * Shows [emptyView] whenever [errors] reports that the list has nothing to show (no matches,
     * no network), and hides it again once rows appear in [recyclerView].
     */
    fun setupEmptyView(recyclerView: RecyclerView, emptyView: View, scope: CoroutineScope, errors: Flow<PageError>) {
        errors.onEach {
            (emptyView as? TextView)?.setText(it.messageRes)
            emptyView.isVisible = true
        }.launchIn(scope)
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                emptyView.isVisible = false
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    /** Opens the details of a tapped match. */
    fun onMatchClicked(match: Match) =
        footballViewModel.navigate(FootballMainFragment.Target.MatchDetails(match.id, match, null, null))

    /** Follows or unfollows a match from its star. */
    fun onFavouriteToggled(match: Match, favourite: Boolean) = footballViewModel.setMatchFavourite(match, favourite)

    /** Opens the page of a tapped team. */
    fun onTeamClicked(team: Team) = footballViewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null))

    /** The list rows with each match's current betting odds ([odds] by match id) filled in. */
    fun buildItems(matches: List<ScoresListItem>, odds: Map<Long, OddsInfo>): List<ScoresListItem> =
        matches.map { item -> if (item is MatchItem) MatchItem(item.match, item.subscribed, odds[item.match.id]) else item }

    /** Selects or places a tapped odd of a match. */
    fun onOddsClicked(match: Match, odd: Outcome, selected: Boolean) =
        bettingOddsViewModel.selectOrPlaceScoresOdd(match.id, selected, odd, "MEV")
}

/** The betting odds view model shared by the football pages (see bettingOddsViewModelOwner). */
fun Fragment.lazySharedBettingOddsViewModel(): Lazy<BettingOddsViewModel> =
    viewModels(ownerProducer = { bettingOddsViewModelOwner() })
