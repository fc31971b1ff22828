/*
 * Builds view models by fully qualified class name. buildViewModelMap pairs each of the 34
 * class-name strings with a SwitchProvider field, and each provider's get() switches on its fixed
 * index to assemble that view model with its use cases, repositories and mappers. Every provider
 * is created with appComponent as its component and with this factory as its owner, so inside
 * get() both component and owner.appComponent name the same object. The SavedStateHandle kept as
 * activityContext is one object, handed unchanged to every view model that takes one.
 */
package unnamed

import com.opera.android.apexfootball.FootballLiveViewModel
import com.opera.android.apexfootball.FootballMainViewModel
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.favourites.FavouriteMatchesViewModel
import com.opera.android.apexfootball.favourites.FavouriteTeamsViewModel
import com.opera.android.apexfootball.favourites.FavouriteTournamentsViewModel
import com.opera.android.apexfootball.favourites.FootballFavoritesViewModel
import com.opera.android.apexfootball.favourites.FootballFavouriteItemsViewModel
import com.opera.android.apexfootball.headtohead.HeadToHeadViewModel
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsViewModel
import com.opera.android.apexfootball.matchdetails.FootballMatchH5ViewModel
import com.opera.android.apexfootball.matchdetails.MatchInfoViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel
import com.opera.android.apexfootball.matchdetails.tabs.info.NativeMatchInfoTabViewModel
import com.opera.android.apexfootball.matchevents.MatchEventsViewModel
import com.opera.android.apexfootball.matchpoll.MatchPollViewModel
import com.opera.android.apexfootball.matchstatistics.MatchStatisticsViewModel
import com.opera.android.apexfootball.matchtablecomponent.MatchTableViewModel
import com.opera.android.apexfootball.onboarding.FootballOnboardingViewModel
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import com.opera.android.apexfootball.recentmatches.RecentMatchesViewModel
import com.opera.android.apexfootball.scores.FootballScoresPageViewModel
import com.opera.android.apexfootball.scores.FootballScoresViewModel
import com.opera.android.apexfootball.scores.calendar.CalendarViewModel
import com.opera.android.apexfootball.search.FootballSearchTeamsViewModel
import com.opera.android.apexfootball.search.FootballSearchViewModel
import com.opera.android.apexfootball.teamdetails.FootballTeamH5ViewModel
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentH5ViewModel
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentViewModel
import com.opera.app.sports.tab.feed.FeedViewModel
import com.opera.app.sports.tab.news.NewsTabViewModel
import androidx.lifecycle.SavedStateHandle
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * All 34 provider fields below are created when the factory is constructed, before any view model
 * is requested. The providers read appComponent and activityContext later through their owner
 * reference.
 */
public class FootballViewModelFactory(
  val appComponent: FootballComponent,
  retainedComponent: RetainedComponent,
  val activityContext: SavedStateHandle,
) : ViewModelFactory() {
  /**
   * The third argument is the index that get() switches on, and it must match the branch for the
   * class name this field is paired with in buildViewModelMap. For example, 0 here pairs with the
   * BettingOddsViewModel key and reaches the branch that constructs BettingOddsViewModel.
   */
  val bettingOddsProvider = SwitchProvider<Any>(appComponent, this, 0)
  val calendarProvider = SwitchProvider<Any>(appComponent, this, 1)
  val favouriteMatchesProvider = SwitchProvider<Any>(appComponent, this, 2)
  val favouriteTeamsProvider = SwitchProvider<Any>(appComponent, this, 3)
  val favouriteTournamentsProvider = SwitchProvider<Any>(appComponent, this, 4)
  val feedProvider = SwitchProvider<Any>(appComponent, this, 5)
  val footballFavoritesProvider = SwitchProvider<Any>(appComponent, this, 6)
  val footballFavouriteItemsProvider = SwitchProvider<Any>(appComponent, this, 7)
  val footballLiveProvider = SwitchProvider<Any>(appComponent, this, 8)
  val footballMainProvider = SwitchProvider<Any>(appComponent, this, 9)
  val matchDetailsProvider = SwitchProvider<Any>(appComponent, this, 10)
  val matchH5Provider = SwitchProvider<Any>(appComponent, this, 11)
  val onboardingProvider = SwitchProvider<Any>(appComponent, this, 12)
  val scoresPageProvider = SwitchProvider<Any>(appComponent, this, 13)
  val scoresProvider = SwitchProvider<Any>(appComponent, this, 14)
  val searchTeamsProvider = SwitchProvider<Any>(appComponent, this, 15)
  val searchProvider = SwitchProvider<Any>(appComponent, this, 16)
  val setFavouriteTeamProvider = SwitchProvider<Any>(appComponent, this, 17)
  val suggestedTeamsProvider = SwitchProvider<Any>(appComponent, this, 18)
  val teamH5Provider = SwitchProvider<Any>(appComponent, this, 19)
  val teamProvider = SwitchProvider<Any>(appComponent, this, 20)
  val tournamentH5Provider = SwitchProvider<Any>(appComponent, this, 21)
  val tournamentProvider = SwitchProvider<Any>(appComponent, this, 22)
  val footballProvider = SwitchProvider<Any>(appComponent, this, 23)
  val headToHeadProvider = SwitchProvider<Any>(appComponent, this, 24)
  val matchEventsProvider = SwitchProvider<Any>(appComponent, this, 25)
  val matchInfoProvider = SwitchProvider<Any>(appComponent, this, 26)
  val matchPollProvider = SwitchProvider<Any>(appComponent, this, 27)
  val matchStatisticsProvider = SwitchProvider<Any>(appComponent, this, 28)
  val matchTableProvider = SwitchProvider<Any>(appComponent, this, 29)
  val nativeMatchInfoTabProvider = SwitchProvider<Any>(appComponent, this, 30)
  val nativeMatchProvider = SwitchProvider<Any>(appComponent, this, 31)
  val newsTabProvider = SwitchProvider<Any>(appComponent, this, 32)
  /**
   * Indices run from 0 to 33 without gaps. Any other value, including a negative one, reaches the
   * else branch of get(), which throws AssertionError carrying the index.
   */
  val recentMatchesProvider = SwitchProvider<Any>(appComponent, this, 33)

  override fun buildViewModelMap(): Map<String, Any> {
    // 34 is the number of put calls below and the count of providers above. Adding or removing a
    // view model means changing both size arguments along with the index range in get().
    // The builder is sized for exactly the 34 entries that follow.
    val mapBuilder = MapBuilder.newMapBuilder<String, Any>(34)
    // Each key is a hand-written string, not derived from the class, so renaming or moving a view
    // model class means editing its string here as well.
    mapBuilder.put("com.opera.android.apexfootball.betting.BettingOddsViewModel", bettingOddsProvider)
    mapBuilder.put("com.opera.android.apexfootball.scores.calendar.CalendarViewModel", calendarProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.favourites.FavouriteMatchesViewModel", favouriteMatchesProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.favourites.FavouriteTeamsViewModel", favouriteTeamsProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.favourites.FavouriteTournamentsViewModel",
      favouriteTournamentsProvider
    )
    mapBuilder.put("com.opera.app.sports.tab.feed.FeedViewModel", feedProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.favourites.FootballFavoritesViewModel",
      footballFavoritesProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.favourites.FootballFavouriteItemsViewModel",
      footballFavouriteItemsProvider
    )
    mapBuilder.put("com.opera.android.apexfootball.FootballLiveViewModel", footballLiveProvider)
    mapBuilder.put("com.opera.android.apexfootball.FootballMainViewModel", footballMainProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.matchdetails.FootballMatchDetailsViewModel",
      matchDetailsProvider
    )
    mapBuilder.put("com.opera.android.apexfootball.matchdetails.FootballMatchH5ViewModel",
        matchH5Provider)
    mapBuilder.put(
      "com.opera.android.apexfootball.onboarding.FootballOnboardingViewModel", onboardingProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.scores.FootballScoresPageViewModel", scoresPageProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.scores.FootballScoresViewModel", scoresProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.search.FootballSearchTeamsViewModel", searchTeamsProvider
    )
    mapBuilder.put("com.opera.android.apexfootball.search.FootballSearchViewModel", searchProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel",
      setFavouriteTeamProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel",
      suggestedTeamsProvider
    )
    mapBuilder.put("com.opera.android.apexfootball.teamdetails.FootballTeamH5ViewModel",
        teamH5Provider)
    mapBuilder.put("com.opera.android.apexfootball.teamdetails.FootballTeamViewModel", teamProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.tournamentdetails.FootballTournamentH5ViewModel",
      tournamentH5Provider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.tournamentdetails.FootballTournamentViewModel",
      tournamentProvider
    )
    mapBuilder.put("com.opera.android.apexfootball.FootballViewModel", footballProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.headtohead.HeadToHeadViewModel", headToHeadProvider
    )
    mapBuilder.put("com.opera.android.apexfootball.matchevents.MatchEventsViewModel",
        matchEventsProvider)
    mapBuilder.put("com.opera.android.apexfootball.matchdetails.MatchInfoViewModel",
        matchInfoProvider)
    mapBuilder.put("com.opera.android.apexfootball.matchpoll.MatchPollViewModel", matchPollProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.matchstatistics.MatchStatisticsViewModel",
      matchStatisticsProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.matchtablecomponent.MatchTableViewModel", matchTableProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.matchdetails.tabs.info.NativeMatchInfoTabViewModel",
      nativeMatchInfoTabProvider
    )
    mapBuilder.put(
      "com.opera.android.apexfootball.matchdetails.NativeMatchViewModel", nativeMatchProvider
    )
    mapBuilder.put("com.opera.app.sports.tab.news.NewsTabViewModel", newsTabProvider)
    mapBuilder.put(
      "com.opera.android.apexfootball.recentmatches.RecentMatchesViewModel", recentMatchesProvider
    )
    // Each call builds a new map, but every entry holds the same provider field, so the providers
    // themselves are shared by all maps this method returns.
    return mapBuilder.build()
  }

  /**
   * emptyMap() gives a read-only map with no entries, so this override reports no dependencies.
   */
  override fun emptyDependencies(): Map<String, Any> = emptyMap()

  /** Builds the view model registered under [index] from the component's dependencies. */
  public class SwitchProvider<T>(
    val component: FootballComponent,
    val owner: FootballViewModelFactory,
    val index: Int,
  ) : Provider<T> {
    // The as T at the end of get() converts the branch's result without a check. Every field above
    // uses T = Any, so the cast cannot fail for those providers.
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      // These locals let the branches name component and owner directly. Inside the owner.run
      // blocks below, component still resolves to this local, because the factory declares no
      // member with that name.
      val component = component
      val owner = owner
      val index = index
      // Each call runs one branch and constructs every object created with a constructor call in
      // it anew. Nothing here caches the result, so two get() calls on one provider return two
      // view models. Whether values from component members' get() are shared depends on those
      // members.
      return when(index) {
            // Two separate BetsUseCase objects are built from separate createFootballRepository() calls:
            // one is passed directly, the other is wrapped inside BetUpdater.
            0 -> {
              // The first BetsUseCase comes from component, and the BetUpdater parts come from
              // owner.appComponent. Both name the same component, so the split does not change
              // which component supplies them.
              BettingOddsViewModel(
                component.apexPreferences.get(),
                component.scoresOddsController.get(),
                BetsUseCase(component.createFootballRepository()),
                BetUpdater(
                  FootballNewsfeedHolder(
                    owner.appComponent.createFootballRepository(),
                    owner.appComponent.newsfeedSettingsProvider.get()
                  ),
                  BetsUseCase(owner.appComponent.createFootballRepository()),
                  owner.appComponent.countryRepository.get()
                ),
                component.footballReporter.get()
              )
            }

            // The context is taken from contextModule and passed through Preconditions before
            // CalendarViewModel receives it.
            1 -> {
              val context = component.contextModule.context
              // checkNotNull throws NullPointerException when contextModule holds no context, so
              // CalendarViewModel is never built with a null context. Its return value is
              // discarded, and the local context is what gets passed on.
              Preconditions.checkNotNull(context)
              CalendarViewModel(
                context,
                component.createFootballRepository(),
                component.newsfeedSettingsProvider.get()
              )
            }

            // The view model receives the result of its own createFootballRepository() call, as in
            // most repository-backed branches below.
            2 -> {
              FavouriteMatchesViewModel(
                component.createFootballRepository(),
                component.networkMonitor.get()
              )
            }

            3 -> {
              FavouriteTeamsViewModel(component.createFootballRepository())
            }

            4 -> {
              FavouriteTournamentsViewModel(component.createFootballRepository())
            }

            // The only input is the value of footballFacade.get().
            5 -> {
              FeedViewModel(component.footballFacade.get())
            }

            // Only the SavedStateHandle is passed, which is the same handle every other branch
            // using owner.activityContext receives.
            6 -> {
              FootballFavoritesViewModel(owner.activityContext)
            }

            // createFavouriteItemsRepository is a FootballComponent helper that takes the
            // component as an argument. Branches 14 and 18 call it again for their own view
            // models.
            7 -> {
              FootballFavouriteItemsViewModel(
                FootballComponent.createFavouriteItemsRepository(component)
              )
            }

            // ScoresUseCase gets its own CountryProvider instance, built fresh for this view model.
            8 -> {
              // The view model and ScoresUseCase each hold a repository from a separate
              // createFootballRepository() call.
              FootballLiveViewModel(
                component.createFootballRepository(),
                ScoresUseCase(
                  CountryProvider(),
                  owner.appComponent.createFootballRepository(),
                  owner.appComponent.newsfeedSettingsProvider.get()
                ),
                component.networkMonitor.get()
              )
            }

            // This is the only branch that passes component members themselves rather than the
            // results of their get() calls. FootballMainViewModel therefore receives the provider
            // objects and reads the values itself.
            9 -> {
              FootballMainViewModel(
                component.countryRepository,
                component.footballController,
                component.newsfeedSettingsProvider
              )
            }

            // FollowMatchUseCase gets its own repository, settings value and socialInfo value. The
            // view model's repository comes from a separate createFootballRepository() call, and
            // createGetFullMatchUseCase builds the third argument from the same component.
            10 -> {
              FootballMatchDetailsViewModel(
                owner.activityContext,
                component.createFootballRepository(),
                FootballComponent.createGetFullMatchUseCase(component),
                component.networkMonitor.get(),
                FollowMatchUseCase(component.createFootballRepository(), component.newsfeedSettingsProvider.get(), component.socialInfo.get())
              )
            }

            // The three H5 branches (11, 19 and 21) share one argument shape: the handle, a
            // country repository value, the settings, the URL builder and a CountryProvider
            // constructed for this call.
            11 -> {
              FootballMatchH5ViewModel(
                owner.activityContext,
                component.countryRepository.get(),
                component.newsfeedSettingsProvider.get(),
                component.newsfeedUrlBuilder.get(),
                CountryProvider()
              )
            }

            12 -> {
              val context = component.contextModule.context
              // This is the same null check as in branch 1. A missing context throws before
              // FootballOnboardingViewModel is constructed.
              Preconditions.checkNotNull(context)
              FootballOnboardingViewModel(
                context,
                component.newsfeedSettingsProvider.get(),
                component.countryRepository.get()
              )
            }

            13 -> {
              // ScoresUseCase is assembled exactly as in branch 8. Here it sits alongside the
              // handle, apexPreferences and the network monitor.
              FootballScoresPageViewModel(
                owner.activityContext,
                component.createFootballRepository(),
                ScoresUseCase(
                  CountryProvider(),
                  owner.appComponent.createFootballRepository(),
                  owner.appComponent.newsfeedSettingsProvider.get()
                ),
                component.apexPreferences.get(),
                component.networkMonitor.get()
              )
            }

            // This view model receives a FavouriteItemsRepository built for it by
            // FootballComponent.createFavouriteItemsRepository and its own CountryProvider.
            14 -> {
              FootballScoresViewModel(
                component.apexPreferences.get(),
                component.createFootballRepository(),
                component.countryRepository.get(),
                component.newsfeedUrlBuilder.get(),
                component.newsfeedSettingsProvider.get(),
                FootballComponent.createFavouriteItemsRepository(component),
                CountryProvider(),
                component.footballDataObserver.get()
              )
            }

            // createFootballRepository() is called twice here. One repository goes to the view model, and the
            // other goes into SearchRepository together with the settings read just above.
            15 -> {
              val repository = component.createFootballRepository()
              // settings goes only into SearchRepository. The view model receives repository,
              // which is read just above, and not the settings value.
              val settings = owner.appComponent.newsfeedSettingsProvider.get()
              FootballSearchTeamsViewModel(
                owner.activityContext,
                repository,
                SearchRepository(
                  owner.appComponent.createFootballRepository(),
                  settings
                )
              )
            }

            16 -> {
              // SearchRepository is built as in branch 15, but this view model gets no separate
              // FootballRepository, only the search repository and the apexPreferences value.
              val settings = owner.appComponent.newsfeedSettingsProvider.get()
              FootballSearchViewModel(
                owner.activityContext,
                SearchRepository(
                  owner.appComponent.createFootballRepository(),
                  settings
                ),
                component.apexPreferences.get()
              )
            }

            17 -> {
              // createFollowTeamUseCase is called once here and once more in branch 18, so each
              // view model holds the result of its own call.
              FootballSetFavouriteTeamViewModel(
                owner.activityContext,
                FootballComponent.createFollowTeamUseCase(component),
                component.apexPreferences.get()
              )
            }

            // Settings are read once and shared by the use case. A separate FollowTeamUseCase and FavouriteItemsRepository
            // are built for this view model.
            18 -> {
              val settings = owner.appComponent.newsfeedSettingsProvider.get()
              FootballSuggestedTeamsViewModel(
                SuggestedTeamsUseCase(
                  owner.appComponent.createFootballRepository(),
                  settings
                ),
                component.adConfig.get(),
                FootballComponent.createFollowTeamUseCase(component),
                component.apexPreferences.get(),
                FootballComponent.createFavouriteItemsRepository(component)
              )
            }

            19 -> {
              // This branch has the same argument shape as branch 11, including a CountryProvider
              // constructed for this call.
              FootballTeamH5ViewModel(
                owner.activityContext,
                component.countryRepository.get(),
                component.newsfeedSettingsProvider.get(),
                component.newsfeedUrlBuilder.get(),
                CountryProvider()
              )
            }

            20 -> {
              // This branch takes the same four arguments, in the same order, as
              // FootballTournamentViewModel in branch 22.
              FootballTeamViewModel(
                owner.activityContext,
                component.createFootballRepository(),
                component.newsfeedSettingsProvider.get(),
                component.networkMonitor.get()
              )
            }

            21 -> {
              // This branch has the same argument shape as branch 11, with its own
              // CountryProvider.
              FootballTournamentH5ViewModel(
                owner.activityContext,
                component.countryRepository.get(),
                component.newsfeedSettingsProvider.get(),
                component.newsfeedUrlBuilder.get(),
                CountryProvider()
              )
            }

            22 -> {
              FootballTournamentViewModel(
                owner.activityContext,
                component.createFootballRepository(),
                component.newsfeedSettingsProvider.get(),
                component.networkMonitor.get()
              )
            }

            23 -> {
              // There is no handle here. The view model gets a repository plus the settings,
              // socialInfo and adConfig values.
              FootballViewModel(
                component.createFootballRepository(),
                component.newsfeedSettingsProvider.get(),
                component.socialInfo.get(),
                component.adConfig.get()
              )
            }

            24 -> {
              // The chain is built from the inside out. TimeToRangeMapper feeds
              // EventNetworkConverter, which joins the API, a DAO from createOscoreMatchDao() and
              // an EventSummaryMapper in OscoreEventsRepository, and HeadToHeadInteractor wraps
              // that repository.
              HeadToHeadViewModel(
                HeadToHeadInteractor(
                  OscoreEventsRepository(
                    owner.appComponent.oscoreFootballApi.get(),
                    owner.appComponent.createOscoreMatchDao(),
                    EventNetworkConverter(
                      TimeToRangeMapper(),
                    ),
                    EventSummaryMapper()
                  ),
                )
              )
            }

            // The match DAO is read from the database object and passed through Preconditions before
            // OscoreMatchEventsRepository receives it.
            25 -> {
              // This branch reads the DAO as matchDao on the database object, whereas branches 24
              // and 28 call createOscoreMatchDao(). api is read once and goes only into
              // OscoreMatchEventsRepository.
              val api = owner.appComponent.oscoreFootballApi.get()
              val matchDao = owner.appComponent.oscoreDatabase.get().matchDao
              Preconditions.checkNotNull(matchDao)
              // MatchRepositories pairs the events repository, which also gets the errorReporter
              // value, with the value of oscoreRepository.get().
              MatchEventsViewModel(
                MatchRepositories(
                  OscoreMatchEventsRepository(
                    api,
                    matchDao,
                    EventDbConverter(),
                    SportEventMapper(),
                    owner.appComponent.errorReporter.get()
                  ),
                  owner.appComponent.oscoreRepository.get()
                ),
              )
            }

            // GetMatchInfoUseCase and RefreshUseCase each receive the value of their own
            // oscoreRepository.get() call.
            26 -> {
              MatchInfoViewModel(
                GetMatchInfoUseCase(
                  owner.appComponent.oscoreRepository.get()
                ),
                RefreshUseCase(
                  owner.appComponent.oscoreRepository.get(),
                  owner.appComponent.footballClock.get()
                )
              )
            }

            // createMatchPollRepository is called once per use case, so each of the three use cases
            // gets its own repository. Two settings reads supply the refresh and vote use cases.
            27 -> {
              MatchPollViewModel(
                GetMatchPollQuestionsUseCase(
                  FootballComponent.createMatchPollRepository(owner.appComponent)
                ),
                RefreshMatchPollQuestionsUseCase(
                  FootballComponent.createMatchPollRepository(owner.appComponent),
                  owner.appComponent.newsfeedSettingsProvider.get()
                ),
                VoteMatchPollUseCase(
                  FootballComponent.createMatchPollRepository(owner.appComponent),
                  owner.appComponent.newsfeedSettingsProvider.get()
                )
              )
            }

            28 -> {
              // The inputs match branch 24, the API plus a DAO from createOscoreMatchDao(), here
              // combined with two mappers and wrapped in StatisticsHolder.
              MatchStatisticsViewModel(
                StatisticsHolder(
                  OscoreStatisticsRepository(
                    owner.appComponent.oscoreFootballApi.get(),
                    owner.appComponent.createOscoreMatchDao(),
                    MatchStatisticsMapper(),
                    StatisticsMapper()
                  )
                )
              )
            }

            // Two distinct TournamentStandingsRepository instances are built, each with its own
            // remote data source and DAO set. State held by one repository object is not visible
            // through the other.
            29 -> {
              MatchTableViewModel(
                TournamentStandingsHolder(
                  TournamentStandingsRepositoryImpl(
                    TournamentStandingsRemoteDataSource(owner.appComponent.oscoreFootballApi.get()),
                    owner.appComponent.createOscoreDaoSet()
                  )
                ),
                MatchRepositoryHolder(
                  TournamentStandingsRepositoryImpl(
                    TournamentStandingsRemoteDataSource(owner.appComponent.oscoreFootballApi.get()),
                    owner.appComponent.createOscoreDaoSet()
                  )
                )
              )
            }

            30 -> {
              // Inside owner.run, activityContext and appComponent resolve to the factory's
              // members, while component is the local copy. Both component and appComponent appear
              // in this branch and name the same object.
              owner.run {
                // oscoreRepository.get() is called twice, once for GetFootballNewsUseCase and once
                // inside NewsTabRepository. The settings are read twice as well, for
                // NativeMatchInfoRepository and for the view model's own argument.
                NativeMatchInfoTabViewModel(
                  activityContext,
                  GetFootballNewsUseCase(
                    NativeMatchInfoRepository(
                        appComponent.footballNewsApi.get(),
                        appComponent.localePreferences.get(),
                        appComponent.newsfeedSettingsProvider.get(),
                    ),
                    appComponent.oscoreRepository.get(),
                  ),
                  GetMatchInfoElementsUseCase(NewsTabRepository(
                    appComponent.oscoreRepository.get(),
                  )),
                  component.newsfeedSettingsProvider.get(),
                  component.footballScoresConfig.get(),
                )
              }
            }

            // The GetFullMatchUseCase is built from component, while FootballRepositoryHolder gets
            // a repository from appComponent. As noted above, both names hold the same component
            // object.
            31 -> {
              owner.run {
                // IsFollowingMatchUseCase and FollowMatchUseCase each hold a repository from a
                // separate createFootballRepository() call. The SavedStateHandle is passed last
                // here, whereas other branches that take it pass it first.
                NativeMatchViewModel(
                  GetMatchWithTeamsUseCase(
                    appComponent.oscoreRepository.get(),
                    appComponent.subscriptionAvailabilityProvider.get()
                  ),
                  RefreshUseCase(
                    appComponent.oscoreRepository.get(),
                    appComponent.footballClock.get()
                  ),
                  FootballComponent.createGetFullMatchUseCase(component),
                  IsFollowingMatchUseCase(
                    appComponent.createFootballRepository()
                  ),
                  FollowMatchUseCase(
                    component.createFootballRepository(),
                    component.newsfeedSettingsProvider.get(),
                    component.socialInfo.get()
                  ),
                  activityContext
                )
              }
            }

            32 -> {
              // The constructor takes no arguments, so this branch reads nothing from the
              // component or the factory.
              NewsTabViewModel()
            }

            // GetRecentMatchesUseCase and RefreshRecentMatchesUseCase each receive the value of a
            // separate recentMatchesRepository.get() call.
            33 -> {
              owner.run {
                RecentMatchesViewModel(
                  GetRecentMatchesUseCase(
                    appComponent.recentMatchesRepository.get()
                  ),
                  RefreshRecentMatchesUseCase(
                    appComponent.recentMatchesRepository.get()
                  )
                )
              }
            }

            else -> throw AssertionError(index)
          } as T
    }
  }
}
