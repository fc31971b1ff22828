package unnamed

import android.graphics.Bitmap
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.model.Country
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.android.apexfootball.search.FootballSearchViewModel
import com.opera.ad.interstitial.AdInterstitialScreen
import com.opera.app.sports.ads.AdsFacade
import com.opera.app.sports.ads.PageAdSection
import com.opera.app.sports.ads.PendingAd
import com.opera.app.sports.ads.AdCard
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory
import com.opera.app.sports.custom_views.ReselectableFragmentTabHost

/**
 * Shared callback; [caseId] selects what is done with [target].
 */
class MultiTargetCallback(
        @JvmField val target: Any,
        @JvmField val caseId: Int
) : Callback<Any?>,
    ActionCallback,
    ValueSupplier<Any?>,
    ValueConsumer,
    TournamentSelectedListener,
    CountryListener,
    Action3,
    ReselectableFragmentTabHost.OnTabReselectListener,
    FeedsPositionerFactory.ConfigProvider,
    PageAdSection.AdFilter,
    ViewVisibilityTracker.VisibilityListener {

    override fun onTournamentSelected(tournament: Tournament) {
        // caseId picks the fragment type; any id other than 16 or 17 is cast to
        // SearchTournamentsFragment, so another target throws ClassCastException.
        when(caseId) {
            16 -> (target as FootballLiveFragment).apply {
                NavigationUtils.navigate(
                    NavigationUtils.navController(this),
                    ActionGlobalFootballTournament(tournament, null)
                )
            }
            17 -> (target as FavouriteMatchesFragment).apply {
                NavigationUtils.navigate(
                    this,
                    ActionGlobalFootballTournament(tournament, null)
                )
            }
            else -> (target as SearchTournamentsFragment).apply {
                NavigationUtils.navigate(
                    NavigationUtils.navController(this),
                    ActionGlobalFootballTournament(tournament, null)
                )
            }
        }
    }

    /**
     * caseId is not consulted; target must be a SearchCountriesFragment.
     */
    override fun onCountrySelected(country: Country) {
        NavigationUtils.navigate(
            target as SearchCountriesFragment,
            ActionGlobalSearchCountry(country.name, com.opera.android.apexfootball.page.SearchPage.All)
        )
    }

    fun onTeamSelected(team: Team) {
        NavigationUtils.navigate(
            NavigationUtils.navController(target as NativeMatchDetailsFragment),
            ActionGlobalFootballTeam(team, null)
        )
    }

    fun onTeamSubscriptionChanged(team: Team, subscriptionInfo: SelectionResult) {
        when(caseId) {
            // Both branches subscribe through the fragment's FootballViewModel with origin MEV;
            // only the fragment type differs.
            18 -> ((target as TeamListFragment).viewModelLazy.value as FootballViewModel)
                .setTeamFavourite(team, subscriptionInfo.isSubscribed)
            else -> (target as FootballSearchTeamsFragment).footballViewModel
                .setTeamFavourite(team, subscriptionInfo.isSubscribed)
        }
    }

    override fun invoke() {
        (target as FootballRecyclerFragment).apply {
            searchViewModel.sendEvent(FootballSearchViewModel.Event.SelectPage(com.opera.android.apexfootball.page.SearchPage.Teams))
        }
    }

    override fun accept(value: Any?) {
        when(caseId) {
            // Only video card groups take the autoplay mode; other groups keep theirs.
            11 -> {
                val autoPlayMode = target as NewsAdModel.AutoPlayMode
                with(value as NewsAdModel.CardGroup) {
                    if (isVideo()) this.autoPlay = autoPlayMode
                }
            }
            else -> AdRequestBuilder.reportEvent(target as VideoEvent, value as String?)
        }
    }

    override fun onResult(value: Any?) {
        when(caseId) {
            9 -> with(target as AdActivityController) {
                // A null result throws at succeeded!! only when a listener is set; with no
                // listener it is ignored.
                val succeeded = value as Boolean?
                listener?.let {
                    if (succeeded!!) it.onSuccess() else it.onError(AdErrorCode.INTERNAL_ERROR)
                }
            }
            12 -> (target as AdInterstitialScreen).apply {
                // SKIP finishes the activity at once; MANUAL or STATIC only mark a pending close,
                // and only when enabled is set. Null or other modes do nothing.
                with(value as AdActivityController.CloseMode?) {
                    if (this == AdActivityController.CloseMode.SKIP) {
                        activity.finish()
                    } else if ((this == AdActivityController.CloseMode.MANUAL ||
                                    this == AdActivityController.CloseMode.STATIC
                                    ) && enabled
                    ) {
                        shown = true
                    }
                }
            }
            else -> (target as BitmapReceiver).setBitmap(value as Bitmap?)
        }
    }

    // register: Crashlytics' own deferred breadcrumb source (ConfigStore is its AnalyticsDeferredProxy); the library code stays out
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun register(data: ResultData) = (target as ConfigStore).let {
        // Under the store's lock: while current is a PlaceholderSource the data is also queued in
        // pending; it is registered with current either way.
        synchronized(it) {
            if (it.current is PlaceholderSource) {
                it.pending.add(data)
            }
            it.current.register(data)
        }
    }
    */

    // Firebase Messaging's topic continuation (then), the In-App Messaging payload functions (apply, cases 5 and
    // 6) and the failure listeners of the credentials library and of Tasks (onFailure) held only those libraries'
    // own lambdas: dropped.

    override fun supply() = (
            target as LazyValue<*>
            ).get()

    override fun getConfig(): AdConfig.Schedule = (
            target as AdsFacade
            ).let {
        // The config is read on every call, so a change to the current ad config is picked up.
        it.getFeedAdConfig()
    }

    override fun test(value: Any?) = (target as AdCard).run {
        (value as PendingAd).pendingAd === this
    }

    override fun execute() {
        (target as BackgroundTask).stopped = true
    }

}
