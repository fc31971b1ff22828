/*
 * Builds the football feature's object graph by hand. Each field is a Provider that builds one
 * binding on demand through ComponentProvider, whose get() picks the code to run by an integer
 * index. Most fields wrap that provider in Dagger's DoubleCheck, so the binding is built at most
 * once per component; a few use SingleCheck, and newsfeedUrlBuilder uses neither. A binding
 * reaches its dependencies by calling get() on the other fields of the same component, so
 * resolving one field can build a whole chain, such as the remote config, HTTP client and API
 * behind the repositories. The public create methods and companion helpers assemble short-lived
 * objects such as FootballRepository and use cases from those cached bindings on every call.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

import com.opera.android.apexfootball.api.ApexFootballApi
import com.opera.android.apexfootball.db.FootballDatabase
import com.opera.android.apexfootball.oscore.data.api.FootballNewsApi
import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi
import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase
import com.opera.app.sports.SportsApplication
import com.opera.app.sports.apexfootball.ApexFootballAdHandlerImpl
import com.opera.app.sports.database.AppDatabase

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.Objects

import com.squareup.moshi.Moshi
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.SingleCheck
import androidx.room.Room
import com.squareup.picasso.Cache
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

/**
 * The suppression covers the `as T` casts in ComponentProvider.get(). T is erased, so nothing
 * checks there that a branch's result matches the declared type of the field using that index. A
 * mismatched index shows up later as a ClassCastException where the value is used.
 */
@Suppress("unchecked_cast")
class FootballComponent(
        val networkModule: NetworkModule,
        val sportsModule: SportsModule,
        val contextModule: AppContextModule,
        val databaseModule: DatabaseModule,
        val oscoreModule: OscoreModule,
        val imageModule: ImageModule,
) : ComponentBase() {
    /**
     * Fields are initialized in declaration order, but DoubleCheck.provider and
     * SingleCheck.provider only wrap and do not build, so declarations need not follow dependency
     * order. The indexes do not follow it either: firebaseApp is 5 and is declared before 4. No
     * get() may run while the constructor is still initializing fields, because a branch that
     * reads a field not yet assigned would see null.
     */
    val self: FootballComponent = this

    /**
     * This one MainScope is shared by bindings 6, 7, 20, 21 and 27, so cancelling it stops the
     * coroutines started by all of them.
     */
    val mainScope: Provider<CoroutineScope> = DoubleCheck.provider(ComponentProvider(this, 0))

    val appDatabase: Provider<AppDatabase> = DoubleCheck.provider(ComponentProvider(this, 1))

    /**
     * One instance is shared by the deep link parser and by every FootballRepository built in
     * createFootballRepository().
     */
    val subscriptionAvailabilityProvider: Provider<SubscriptionAvailabilityProvider> = DoubleCheck.provider(ComponentProvider(this, 2))

    val firebaseApp: Provider<FirebaseApp> = DoubleCheck.provider(ComponentProvider(this, 5))

    val firebaseInstance: Provider<FirebaseRemoteConfig> = DoubleCheck.provider(ComponentProvider(this, 4))

    /**
     * Worked chain: the first footballConfig.get() runs index 3. That asks firebaseInstance (index
     * 4), which first asks firebaseApp (index 5) to initialize Firebase with the app context and
     * then fetches FirebaseRemoteConfig, which FootballConfig wraps. Later get() calls on any of
     * the three return cached objects without initializing Firebase again. Bindings 12, 35 and 42
     * read their base URLs from this same remote config.
     */
    val footballConfig: Provider<FootballConfig> = DoubleCheck.provider(ComponentProvider(this, 3))

    val footballReporter: Provider<ApexEventTracker> = DoubleCheck.provider(ComponentProvider(this, 9))

    val footballScoresConfig: Provider<FootballScoresConfig> = DoubleCheck.provider(ComponentProvider(this, 8))

    val apexPreferences: Provider<FootballPrefs> = DoubleCheck.provider(ComponentProvider(this, 10))

    val okHttpClient: Provider<OkHttpClient> = DoubleCheck.provider(ComponentProvider(this, 13))

    /**
     * SingleCheck caches the first value but takes no lock, so two threads asking at the same
     * moment may each build a factory. Callers must not rely on getting the same instance.
     * Bindings 12 and 35 use this factory; binding 42 uses newsConverterFactory instead.
     */
    val converterFactory: Provider<MoshiConverterFactory> = SingleCheck.provider(ComponentProvider(this, 14))

    val apexFootballApi: Provider<ApexFootballApi> = DoubleCheck.provider(ComponentProvider(this, 12))

    /**
     * Every FootballRepository and every MatchPollRepository gets its data provider from here, and
     * all of them wrap the one ApexFootballApi from binding 12.
     */
    val apexDataProvider: Provider<NetworkDataProvider> = SingleCheck.provider(ComponentProvider(this, 11))

    internal val footballDatabase: Provider<FootballDatabase> = DoubleCheck.provider(ComponentProvider(this, 16))

    /**
     * Both this DAO and betsDao are read from the one cached footballDatabase, so they work on the
     * same Room database.
     */
    val matchesDao: Provider<MatchesDao> = DoubleCheck.provider(ComponentProvider(this, 15))

    val betsDao: Provider<BetsDao> = DoubleCheck.provider(ComponentProvider(this, 17))

    val socialInfo: Provider<SocialInfo> = DoubleCheck.provider(ComponentProvider(this, 18))

    val newsfeedSettingsProvider: Provider<UserInfoProvider> = DoubleCheck.provider(ComponentProvider(this, 19))

    /**
     * Built once, and handed to the facade in binding 6. It still holds its own FootballRepository
     * and GetFullMatchUseCase, separate from the facade's.
     */
    val footballController: Provider<FootballController> = DoubleCheck.provider(ComponentProvider(this, 7))

    val timeProvider: Provider<TimeProvider> = DoubleCheck.provider(ComponentProvider(this, 23))

    val apexConfigRepository: Provider<ApexConfigRepository> = DoubleCheck.provider(ComponentProvider(this, 22))

    /**
     * The binding behind this field (21) builds FootballDataProviderImpl. ScoresOddsController
     * receives it.
     */
    val countryRepository: Provider<FootballDataProvider> = DoubleCheck.provider(ComponentProvider(this, 21))

    val scoresOddsController: Provider<ScoresOddsController> = DoubleCheck.provider(ComponentProvider(this, 20))

    val footballFacade: Provider<FootballNewsNavigator> = DoubleCheck.provider(ComponentProvider(this, 6))

    /**
     * One ErrorReporterImpl is shared by the application, FootballDataObserver and each
     * MatchPollRepository.
     */
    val errorReporter: Provider<ErrorReporterImpl> = DoubleCheck.provider(ComponentProvider(this, 24))

    val memoryCache: Provider<Cache> = DoubleCheck.provider(ComponentProvider(this, 26))

    /**
     * Building the Picasso instance also builds memoryCache (26) and the shared OkHttp client
     * (13).
     */
    val imageLoader: Provider<Picasso> = DoubleCheck.provider(ComponentProvider(this, 25))

    val clientInfo: Provider<DefaultClientInfo> = DoubleCheck.provider(ComponentProvider(this, 28))

    val footballDataObserver: Provider<FootballDataObserver> = DoubleCheck.provider(ComponentProvider(this, 27))

    val adConfig: Provider<AdConfig> = DoubleCheck.provider(ComponentProvider(this, 29))

    val apexAdHandler: Provider<ApexFootballAdHandlerImpl> = DoubleCheck.provider(ComponentProvider(this, 30))

    val footballStatsProvider: Provider<FootballStatsProvider> = DoubleCheck.provider(ComponentProvider(this, 31))

    val networkManager: Provider<NetworkManager> = DoubleCheck.provider(ComponentProvider(this, 33))

    /**
     * Resolving the monitor first resolves networkManager (33), which its listener calls on each
     * connectivity change.
     */
    val networkMonitor: Provider<NetworkMonitor> = DoubleCheck.provider(ComponentProvider(this, 32))

    /**
     * Not wrapped by DoubleCheck or SingleCheck, so every get() builds a new
     * NewsfeedUrlBuilder.
     */
    val newsfeedUrlBuilder: ComponentProvider<NewsfeedUrlBuilder> = ComponentProvider(this, 34)

    val oscoreFootballApi: Provider<OscoreFootballApi> = DoubleCheck.provider(ComponentProvider(this, 35))

    /**
     * Because this is DoubleCheck-wrapped, createOscoreDaoSet() and createOscoreMatchDao() read
     * all their DAOs from one database instance.
     */
    val oscoreDatabase: Provider<OscoreDatabase> = DoubleCheck.provider(ComponentProvider(this, 36))

    val matchConverter: Provider<MatchListItemMapper> = SingleCheck.provider(ComponentProvider(this, 38))

    val teamConverter: Provider<DbTeamConverter> = SingleCheck.provider(ComponentProvider(this, 39))

    val networkDataConverter: Provider<NetworkDataConverter> = SingleCheck.provider(ComponentProvider(this, 40))

    /**
     * Declared as OscoreRepository; binding 37 supplies a MatchHeaderRepositoryImpl.
     */
    val oscoreRepository: Provider<OscoreRepository> = DoubleCheck.provider(ComponentProvider(this, 37))

    val footballClock: Provider<FootballClock> = DoubleCheck.provider(ComponentProvider(this, 41))

    val newsConverterFactory: Provider<MoshiConverterFactory> = SingleCheck.provider(ComponentProvider(this, 43))

    val footballNewsApi: Provider<FootballNewsApi> = DoubleCheck.provider(ComponentProvider(this, 42))

    val localePreferences: Provider<LocalePreferences> = SingleCheck.provider(ComponentProvider(this, 44))

    /**
     * Built once from the oscore API, the match DAO from createOscoreMatchDao() and new converter
     * objects.
     */
    val recentMatchesRepository: Provider<RecentMatchesRepository> = DoubleCheck.provider(ComponentProvider(this, 45))

    override fun createDeepLinkParser(): FootballDeepLinkParser {
        // A new parser on every call. Its two dependencies are the cached singletons, so every
        // parser sees the same subscription state and config.
        return FootballDeepLinkParser(subscriptionAvailabilityProvider.get(), footballConfig.get())
    }

    override fun injectApplication(application: SportsApplication) {
        // The application receives its error reporter through binding 24.
        // FootballDataObserver and MatchPollRepository go through that same provider.
        application.errorReporter = errorReporter.get()
    }

    override fun provideFootballConfig(): FootballConfig {
        // The first call in the process can trigger Firebase initialization through bindings 4 and
        // 5.
        return footballConfig.get()
    }

    override fun getFootballFacade(): ApexFootballModel {
        // The first call builds the whole facade graph: binding 6 pulls in 7 and 20, and 20 pulls
        // in 21, 22, the API, the HTTP client and the remote config. Later calls return the cached
        // facade.
        return footballFacade.get()
    }

    /** The bound @DisableFragmentGetContextFix flags: none, so the fix stays on. */
    fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return emptySet()
    }

    override fun getFootballFragmentFactory(): ConfigHolder {
        // A new ConfigHolder on every call, each receiving the whole component, so it can resolve
        // any binding.
        return ConfigHolder(self)
    }

    /**
     * Returns a new FootballRepository on every call. Its data provider, DAOs, subscription availability
     * provider and social info are all resolved through the component's provider fields.
     */
    fun createFootballRepository(): FootballRepository {
        // Only the repository object is new. apexDataProvider is SingleCheck-cached, and the two
        // DAOs, the subscription availability provider and social info are DoubleCheck singletons.
        // Every repository built here therefore shares one data provider, one database and the
        // same state holders.
        return FootballRepository(
                apexDataProvider.get(),
                matchesDao.get(),
                betsDao.get(),
                subscriptionAvailabilityProvider.get(),
                socialInfo.get()
        )
    }

    /**
     * Every DAO is taken from the oscoreDatabase binding and checked with Preconditions.checkNotNullFromProvides
     * before OscoreLocalDataSource is built. The database itself is passed as well.
     */
    fun createOscoreDaoSet(): OscoreLocalDataSource {
        // All four get() calls return the same cached database. The first is passed on as the
        // database itself; the others are only read for their DAO properties.
        val database = oscoreDatabase.get()
        val database1 = oscoreDatabase.get()
        val subscriptionDao = database1.subscriptionDao
        // checkNotNullFromProvides throws NullPointerException when a DAO is null, so the failure
        // appears here and not later inside OscoreLocalDataSource.
        Preconditions.checkNotNullFromProvides(subscriptionDao)
        val database2 = oscoreDatabase.get()
        val teamDao = database2.teamDao
        Preconditions.checkNotNullFromProvides(teamDao)
        val database3 = oscoreDatabase.get()
        val tournamentDao = database3.tournamentDao
        Preconditions.checkNotNullFromProvides(tournamentDao)
        return OscoreLocalDataSource(database, subscriptionDao, teamDao, tournamentDao)
    }

    /**
     * Not cached: each call reads the matchDao property again from the cached database. Binding 45
     * uses this to get its DAO.
     */
    fun createOscoreMatchDao(): MatchDao {
        val database = oscoreDatabase.get()
        val matchDao = database.matchDao
        Preconditions.checkNotNullFromProvides(matchDao)
        return matchDao
    }

    companion object {
        @JvmStatic
        fun createFollowTeamUseCase(footballComponent: FootballComponent): FollowTeamUseCase {
            // Gets a fresh FootballRepository but the shared settings provider and social info, so
            // follow state written through it is visible to other use cases.
            return FollowTeamUseCase(
                    footballComponent.createFootballRepository(),
                    footballComponent.newsfeedSettingsProvider.get(),
                    footballComponent.socialInfo.get()
            )
        }

        @JvmStatic
        fun createFavouriteItemsRepository(footballComponent: FootballComponent): FavouriteItemsRepository {
            // Same wiring as createFollowTeamUseCase: a fresh repository plus the shared settings
            // provider and social info.
            return FavouriteItemsRepository(
                    footballComponent.createFootballRepository(),
                    footballComponent.newsfeedSettingsProvider.get(),
                    footballComponent.socialInfo.get()
            )
        }

        @JvmStatic
        fun createGetFullMatchUseCase(footballComponent: FootballComponent): GetFullMatchUseCase {
            val newsfeedSettingsProvider = footballComponent.newsfeedSettingsProvider.get()
            val repository = footballComponent.createFootballRepository()
            // A fresh CountryProvider is created on each call and is not shared with other bindings.
            val countryProvider = CountryProvider()
            return GetFullMatchUseCase(countryProvider, repository, newsfeedSettingsProvider)
        }

        @JvmStatic
        fun createMatchPollRepository(footballComponent: FootballComponent): MatchPollRepository {
            // Each call builds a new OscoreLocalDataSource over the one cached oscore database and
            // pairs it with the shared data provider and error reporter.
            return MatchPollRepository(
                    footballComponent.apexDataProvider.get(),
                    footballComponent.createOscoreDaoSet(),
                    footballComponent.errorReporter.get()
            )
        }
    }

    // Builds the binding with the given index each time get() is called.
    class ComponentProvider<T>(
            val component: FootballComponent,
            val index: Int
    ) : Provider<T> {
        /**
         * Each call runs the branch for the index again; caching comes only from the DoubleCheck
         * or SingleCheck wrapper around this provider. Called without a wrapper, as through
         * newsfeedUrlBuilder, it builds a new object every time. Any index without a branch, for
         * example 46, reaches the else branch and throws AssertionError, so a new field needs a
         * new case. A branch that reached its own index again through other fields would recurse
         * without end.
         */
        override fun get(): T {
            val footballComponent = component
            return when (index) {
                0 -> {
                    MainScope() as T
                }
                1 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val migration = AppDatabase.migration
                    // The database file is named "db". Registering AppDatabase.migration lets an
                    // upgrade across that step keep its data. Room fails at open for a version
                    // change that has no registered migration and no fallback.
                    val builder = Room.databaseBuilder(context, AppDatabase::class.java, "db")
                    builder.addMigrations(AppDatabase.migration)
                    builder.build() as T
                }
                2 -> {
                    SubscriptionAvailabilityProvider() as T
                }
                3 -> {
                    val remoteConfig = footballComponent.firebaseInstance.get()
                    FootballConfig(remoteConfig) as T
                }
                4 -> {
                    // The app instance is initialized first; the remote config belongs to it.
                    footballComponent.firebaseApp.get()
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // getInstance() returns the remote config of the default Firebase app, which
                    // binding 5 initialized just above.
                    Preconditions.checkNotNullFromProvides(remoteConfig)
                    remoteConfig as T
                }
                5 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // initializeApp() is called with the checked context before getInstance(). Keep
                    // this order when changing the step.
                    FirebaseApp.initializeApp(context)
                    val appInstance = FirebaseApp.getInstance()
                    appInstance as T
                }
                // Builds the facade. Each use case gets its own FootballRepository from
                // createFootballRepository(), so one build creates several repositories. This binding
                // depends on bindings 7 and 20, and neither of them reaches back to 6. Any new
                // dependency reached from here must keep that true, or the bindings would form a
                // cycle.
                6 -> {
                    val footballController = footballComponent.footballController.get()
                    val coroutineScope = footballComponent.mainScope.get()
                    val storeHolder = footballComponent.apexPreferences.get()
                    val repository = footballComponent.createFootballRepository()
                    val getFullMatchUseCase = createGetFullMatchUseCase(footballComponent)
                    val repository1 = footballComponent.createFootballRepository()
                    val newsfeedSettingsProvider = footballComponent.newsfeedSettingsProvider.get()
                    val socialInfo = footballComponent.socialInfo.get()
                    val followMatchUseCase = FollowMatchUseCase(repository1, newsfeedSettingsProvider, socialInfo)
                    val repository2 = footballComponent.createFootballRepository()
                    val newsfeedSettingsProvider1 = footballComponent.newsfeedSettingsProvider.get()
                    val getFullTeamUseCase = GetFullTeamUseCase(repository2, newsfeedSettingsProvider1)
                    val followTeamUseCase = createFollowTeamUseCase(footballComponent)
                    val repository3 = footballComponent.createFootballRepository()
                    val newsfeedSettingsProvider2 = footballComponent.newsfeedSettingsProvider.get()
                    val getFullTournamentUseCase = GetFullTournamentUseCase(repository3, newsfeedSettingsProvider2)
                    val repository4 = footballComponent.createFootballRepository()
                    val newsfeedSettingsProvider3 = footballComponent.newsfeedSettingsProvider.get()
                    val socialInfo1 = footballComponent.socialInfo.get()
                    val followTournamentUseCase = FollowTournamentUseCase(repository4, newsfeedSettingsProvider3, socialInfo1)
                    val favouriteItemsRepository = createFavouriteItemsRepository(footballComponent)
                    // Resolved last; on a first build this creates binding 20 and, through it,
                    // bindings 21 and 22.
                    val scoresOddsController = footballComponent.scoresOddsController.get()
                    FootballNewsNavigator(footballController, coroutineScope, storeHolder, repository, getFullMatchUseCase, followMatchUseCase, getFullTeamUseCase, followTeamUseCase, getFullTournamentUseCase, followTournamentUseCase, favouriteItemsRepository, scoresOddsController) as T
                }
                7 -> {
                    val coroutineScope = footballComponent.mainScope.get()
                    val scoresConfig = footballComponent.footballScoresConfig.get()
                    val storeHolder = footballComponent.apexPreferences.get()
                    val repository = footballComponent.createFootballRepository()
                    val getFullMatchUseCase = createGetFullMatchUseCase(footballComponent)
                    // A new observer owned only by this controller; no other binding receives it.
                    val weakOwnerObserver = WeakOwnerObserver()
                    FootballController(coroutineScope, scoresConfig, storeHolder, repository, getFullMatchUseCase, weakOwnerObserver) as T
                }
                8 -> {
                    val reporter = footballComponent.footballReporter.get()
                    val footballUrlProvider = ShowFragmentAction()
                    // The four helper objects are new and held only by this config. Because
                    // binding 8 is DoubleCheck-wrapped, they are created once per component.
                    val taskDispatcher = TaskDispatcher(24)
                    val dispatchHandler = DispatchHandler(28)
                    val switchDispatcher = SwitchDispatcher(19)
                    val multiTaskAdapter = MultiTaskAdapter(25)
                    FootballScoresConfig(reporter, footballUrlProvider, taskDispatcher, dispatchHandler, switchDispatcher, multiTaskAdapter) as T
                }
                9 -> {
                    ApexEventTracker() as T
                }
                10 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // The prefs wrap the footballDataStore property read from the checked
                    // application context.
                    FootballPrefs(context.footballDataStore) as T
                }
                11 -> {
                    val api = footballComponent.apexFootballApi.get()
                    NetworkDataProvider(api) as T
                }
                12 -> {
                    val callFactory = footballComponent.okHttpClient.get()
                    val converterFactory = footballComponent.converterFactory.get()
                    val footballConfig = footballComponent.footballConfig.get()
                    // The base URL comes from remote config; when the configured value is empty,
                    // the fixed default is used instead.
                    val baseUrl = footballConfig.remoteConfig.getString("apex_football_base_url").ifEmpty { "https://ft-scores.api.example" }
                    // Retrofit rejects a base URL whose path does not end in "/", so one is
                    // appended when missing. A configured path ending in "v2" becomes "v2/", and
                    // "v2/" is kept as it is, so the slash is never doubled.
                    val normalizedUrl = if (!baseUrl.endsWith("/", false)) baseUrl + "/" else baseUrl
                    val builder = Retrofit.Builder()
                    builder.baseUrl(normalizedUrl)
                    // The null check throws NullPointerException with this message before Retrofit
                    // receives the client.
                    Objects.requireNonNull(callFactory, "factory == null")
                    builder.callFactory(callFactory)
                    builder.addConverterFactory(converterFactory)
                    // create() returns a proxy that turns each interface method into an HTTP call
                    // made on the shared client and decoded by the Moshi factory.
                    val api = builder.build().create(ApexFootballApi::class.java) as ApexFootballApi
                    Preconditions.checkNotNullFromProvides(api)
                    api as T
                }
                13 -> {
                    // This client is passed to all three API bindings, to the image downloader and
                    // to FootballDataObserver.
                    val client = AppServices.lazyOkHttpClient.get() as OkHttpClient
                    Preconditions.checkNotNullFromProvides(client)
                    client as T
                }
                14 -> {
                    val builder = Moshi.Builder()
                    val registry = builder.build()
                    // Moshi is built with no adapters added, so only its built-in adapters are
                    // available to the converter.
                    MoshiConverterFactory.create(registry) as T
                }
                15 -> {
                    // The DAO comes from the cached footballDatabase (16), so it shares one Room
                    // database with betsDao (17).
                    val database = footballComponent.footballDatabase.get()
                    val matchesDao = database.subscriptionDao()
                    Preconditions.checkNotNullFromProvides(matchesDao)
                    matchesDao as T
                }
                16 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // This builder sets no migrations and no destructive fallback, so Room needs a
                    // migration path for any change of schema version when it opens the file.
                    Room.databaseBuilder(context, FootballDatabase::class.java, "apex-football-data.db").build() as T
                }
                17 -> {
                    val database = footballComponent.footballDatabase.get()
                    val betsDao = database.betDao()
                    Preconditions.checkNotNullFromProvides(betsDao)
                    betsDao as T
                }
                18 -> {
                    SocialInfo() as T
                }
                19 -> {
                    UserInfoProvider() as T
                }
                20 -> {
                    val coroutineScope = footballComponent.mainScope.get()
                    val storeHolder = footballComponent.apexPreferences.get()
                    val repository = footballComponent.createFootballRepository()
                    // BetsUseCase wraps its own new repository, not the one held by the controller
                    // or the facade.
                    val betsUseCase = BetsUseCase(repository)
                    // On a first build this resolves binding 21, which in turn resolves 22 and the
                    // ApexFootballApi.
                    val countryRepository = footballComponent.countryRepository.get()
                    val traceUrlBuilder = TraceUrlBuilder()
                    val newsfeedSettingsProvider = footballComponent.newsfeedSettingsProvider.get()
                    ScoresOddsController(coroutineScope, storeHolder, betsUseCase, countryRepository, traceUrlBuilder, newsfeedSettingsProvider) as T
                }
                21 -> {
                    val footballConfig = footballComponent.footballConfig.get()
                    val newsfeedSettingsProvider = footballComponent.newsfeedSettingsProvider.get()
                    val apexConfigRepository = footballComponent.apexConfigRepository.get()
                    val mainScope = footballComponent.mainScope.get()
                    FootballDataProviderImpl(footballConfig, newsfeedSettingsProvider, apexConfigRepository, mainScope) as T
                }
                22 -> {
                    val api = footballComponent.apexFootballApi.get()
                    // Odds config is fetched through the same ApexFootballApi instance that
                    // NetworkDataProvider (11) wraps.
                    val oddsNetworkDataProvider = OddsConfigDataProvider(api)
                    val timeProvider = footballComponent.timeProvider.get()
                    val newsfeedSettingsProvider = footballComponent.newsfeedSettingsProvider.get()
                    // A new CountryProvider, separate from the one built in each
                    // createGetFullMatchUseCase call.
                    val countryProvider = CountryProvider()
                    val footballConfig = footballComponent.footballConfig.get()
                    ApexOddsConfigRepositoryImpl(oddsNetworkDataProvider, timeProvider, newsfeedSettingsProvider, countryProvider, footballConfig) as T
                }
                23 -> DefaultTimeProvider() as T
                24 -> ErrorReporterImpl() as T
                25 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val memoryCache = footballComponent.memoryCache.get()
                    val callFactory = footballComponent.okHttpClient.get()
                    // The downloader uses the shared client from binding 13, so image requests
                    // follow that client's settings and connection pool.
                    val downloader = OkHttp3Downloader(callFactory)
                    val builder = Picasso.Builder(context)
                    builder.loggingEnabled(false)
                    builder.memoryCache(memoryCache)
                    builder.downloader(downloader)
                    builder.build() as T
                }
                26 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // Picasso's LruCache(Context) sizes itself from the memory reported through
                    // the context.
                    LruCache(context) as T
                }
                27 -> {
                    val mainScope = footballComponent.mainScope.get()
                    val okHttpClient = footballComponent.okHttpClient.get()
                    val errorReporter = footballComponent.errorReporter.get()
                    val footballConfig = footballComponent.footballConfig.get()
                    // Built once, with the shared scope, HTTP client, error reporter and config.
                    val footballDataObserver = FootballDataObserver(mainScope, okHttpClient, errorReporter, footballConfig)
                    footballDataObserver as T
                }
                28 -> {
                    DefaultClientInfo(footballComponent.contextModule.context) as T
                }
                29 -> {
                    AdConfig(null) as T
                }
                30 -> {
                    ApexFootballAdHandlerImpl() as T
                }
                31 -> {
                    DefaultFootballStatsProvider() as T
                }
                32 -> {
                    val networkManager = footballComponent.networkManager.get()
                    val context: Context = footballComponent.contextModule.context
                    // The non-null cast throws if getSystemService returns null for the
                    // connectivity service.
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // A change seen here is passed on to the app's network listeners.
                    NetworkMonitor(connectivityManager, ConnectivityListener { networkManager.notifyListeners() }) as T
                }
                33 -> {
                    val networkManager = AppServices.lazyNetworkManager.get() as NetworkManager
                    Preconditions.checkNotNullFromProvides(networkManager)
                    networkManager as T
                }
                34 -> {
                    // A new builder on every get(), but each one wraps the shared
                    // UserInfoProvider.
                    NewsfeedUrlBuilder(footballComponent.newsfeedSettingsProvider.get()) as T
                }
                35 -> {
                    val callFactory = footballComponent.okHttpClient.get()
                    val converterFactory = footballComponent.converterFactory.get()
                    val footballConfig = footballComponent.footballConfig.get()
                    // A separate config key and default from binding 12, with the same empty-value
                    // fallback and trailing-slash rule.
                    val baseUrl = footballConfig.remoteConfig.getString("apex_oscore_football_base_url").ifEmpty { "https://scores.api.example" }
                    val normalizedUrl = if (!baseUrl.endsWith("/", false)) baseUrl + "/" else baseUrl
                    val builder = Retrofit.Builder()
                    builder.baseUrl(normalizedUrl)
                    Objects.requireNonNull(callFactory, "factory == null")
                    builder.callFactory(callFactory)
                    builder.addConverterFactory(converterFactory)
                    val oscoreFootballApi = builder.build().create(OscoreFootballApi::class.java) as OscoreFootballApi
                    Preconditions.checkNotNullFromProvides(oscoreFootballApi)
                    oscoreFootballApi as T
                }
                36 -> {
                    val context: Context = footballComponent.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val builder = Room.databaseBuilder(context, OscoreDatabase::class.java, "apex-football-oscore-data.db")
                    // On a version change that has no migration, and also on a downgrade, Room
                    // drops and recreates the tables, so the local oscore data is lost rather than
                    // failing at open.
                    builder.fallbackToDestructiveMigration()
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    builder.build() as T
                }
                37 -> {
                    val oscoreFootballApi = footballComponent.oscoreFootballApi.get()
                    val matchListItemMapper = footballComponent.matchConverter.get()
                    // The Calendar is obtained when this binding is first built and is handed to
                    // the converter.
                    val dbMatchInfoConverter = DbMatchInfoConverter(Calendar.getInstance())
                    val teamConverter = footballComponent.teamConverter.get()
                    val networkDataConverter = footballComponent.networkDataConverter.get()
                    val oscoreDatabase = footballComponent.oscoreDatabase.get()
                    MatchHeaderRepositoryImpl(oscoreFootballApi, oscoreDatabase, matchListItemMapper, teamConverter, dbMatchInfoConverter, networkDataConverter) as T
                }
                38 -> {
                    // Binding 38 is SingleCheck-wrapped, so this mapper and its Calendar are
                    // normally created once and shared with DbTeamConverter.
                    val startTimeConverter = StartDateStringConverter(Calendar.getInstance())
                    val startDayConverter = StartDayConverter()
                    MatchListItemMapper(startTimeConverter, startDayConverter) as T
                }
                39 -> {
                    // Shares the cached MatchListItemMapper from binding 38 rather than building
                    // its own.
                    val matchListItemMapper = footballComponent.matchConverter.get()
                    DbTeamConverter(matchListItemMapper) as T
                }
                40 -> {
                    val timeToRangeMapper = TimeToRangeMapper()
                    NetworkDataConverter(timeToRangeMapper) as T
                }
                41 -> {
                    DefaultFootballClock() as T
                }
                42 -> {
                    // The news API uses its own converter factory (43), cached apart from the one
                    // used by bindings 12 and 35.
                    val converterFactory = footballComponent.newsConverterFactory.get()
                    val callFactory = footballComponent.okHttpClient.get()
                    val footballConfig = footballComponent.footballConfig.get()
                    val baseUrl = footballConfig.remoteConfig.getString("apex_news_football_base_url").ifEmpty { "https://news.api.example" }
                    val normalizedUrl = if (!baseUrl.endsWith("/", false)) baseUrl + "/" else baseUrl
                    val builder = Retrofit.Builder()
                    builder.baseUrl(normalizedUrl)
                    Objects.requireNonNull(callFactory, "factory == null")
                    builder.callFactory(callFactory)
                    builder.addConverterFactory(converterFactory)
                    val footballNewsApi = builder.build().create(FootballNewsApi::class.java) as FootballNewsApi
                    Preconditions.checkNotNullFromProvides(footballNewsApi)
                    footballNewsApi as T
                }
                43 -> {
                    val builder = Moshi.Builder()
                    val registry = builder.build()
                    MoshiConverterFactory.create(registry) as T
                }
                44 -> {
                    DefaultLocalePreferences() as T
                }
                45 -> {
                    val footballApi = footballComponent.oscoreFootballApi.get()
                    // The converter and LiveMatchConverter are new, but binding 45 is
                    // DoubleCheck-wrapped, so they are made once per component.
                    val converter = EventNetworkConverter(TimeToRangeMapper())
                    // The match DAO comes from the cached oscore database, the same one that
                    // createOscoreDaoSet() reads.
                    val matchDao = footballComponent.createOscoreMatchDao()
                    val liveMatchConverter = LiveMatchConverter()
                    val repository = RecentMatchesRepository(footballApi, converter, matchDao, liveMatchConverter)
                    repository as T
                }
                else -> throw AssertionError(index)
            }
        }
    }
}
