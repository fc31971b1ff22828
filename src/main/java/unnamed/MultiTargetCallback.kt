package unnamed

import android.graphics.Bitmap
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.model.Country
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.android.apexfootball.search.FootballSearchViewModel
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
) : OnFailureListener,
    SelectionSource.Listener,
    ResultHandler,
    ResultDataSource,
    ActionCallback,
    ValueMapper,
    SuccessContinuation<Any?, Void>,
    ValueSupplier,
    ValueConsumer,
    PlayerEvents.Sink,
    TournamentClickListener,
    ValuePredicate,
    TeamClickListener,
    CountryClickListener,
    TeamSubscriptionListener,
    SimpleAction,
    ReselectableFragmentTabHost.Listener,
    FeedsPositionerFactory.ConfigSource,
    PageAdSection.AdFilter {

    override fun onTournamentSelected(tournament: Tournament) {
        // caseId picks the fragment type; any id other than 16 or 17 is cast to
        // SearchTournamentsFragment, so another target throws ClassCastException.
        when(caseId) {
            16 -> (target as FootballLiveFragment).apply {
                NavControllers.navigateSafely(
                    androidx.navigation.fragment.a.a(this),
                    FootballLiveToTournamentDirection(tournament, null)
                )
            }
            17 -> (target as FavouriteMatchesFragment).apply {
                NavigationHelper.navigate(
                    this,
                    FavouritesToTournamentDirection(tournament, null)
                )
            }
            else -> (target as SearchTournamentsFragment).apply {
                NavControllers.navigateSafely(
                    NavigationHelper.navController(this),
                    SearchToTournamentDirection(tournament, null)
                )
            }
        }
    }

    /**
     * caseId is not consulted; target must be a SearchCountriesFragment.
     */
    override fun onCountrySelected(country: Country) {
        NavigationHelper.navigate(
            target as SearchCountriesFragment,
            SearchCountriesFragmentDirections.actionCountrySearch(country.id)
        )
    }

    override fun onTeamSelected(team: Team) {
        NavControllers.navigateSafely(
            androidx.navigation.fragment.a.a(target as NativeMatchDetailsFragment),
            MatchDetailsToTeamDirection(team, null)
        )
    }

    override fun onTeamSubscriptionChanged(team: Team, subscriptionInfo: SubscriptionInfo) {
        when(caseId) {
            // Both branches subscribe through the fragment's FootballViewModel with origin MEV;
            // only the fragment type differs.
            18 -> ((target as TeamListFragment).viewModelLazy.value as FootballViewModel)
                .subscribeTeam(EventOrigin.MEV, team, subscriptionInfo)
            else -> ((target as FootballSearchTeamsFragment).viewModelLazy.value as FootballViewModel)
                .subscribeTeam(EventOrigin.MEV, team, subscriptionInfo)
        }
    }

    override fun invoke() {
        (target as SearchTeamsPageFragment).apply {
            getSearchViewModel().dispatch(FootballSearchViewModel.Action.Tab("Teams"))
        }
    }

    override fun accept(value: Any?) {
        when(caseId) {
            // Only video card groups take the autoplay mode; other groups keep theirs.
            11 -> {
                val autoPlayMode = target as CardLayout.AutoPlayMode
                with(value as CardLayout.CardGroup) {
                    if (isVideo()) this.autoPlay = autoPlayMode
                }
            }
            else -> VideoEventReporter.reportEvent(target as VideoEvent, value as String?)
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
            12 -> (target as AdScreenHandler).apply {
                // SKIP finishes the activity at once; MANUAL or STATIC only mark a pending close,
                // and only when options.enabled is set. Null or other modes do nothing.
                with(value as AdActivityController.SkipMode?) {
                    if (this == AdActivityController.SkipMode.SKIP) {
                        activity.finish()
                    } else if ((this == AdActivityController.SkipMode.MANUAL ||
                                    this == AdActivityController.SkipMode.STATIC
                                    ) && options.enabled
                    ) {
                        closePending = true
                    }
                }
            }
            else -> (target as BitmapReceiver).setBitmap(value as Bitmap?)
        }
    }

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

    /**
     * The returned task is the one from schedule; flush runs right after scheduling and its result
     * is not returned.
     */
    override fun then(value: Any?): Task<Void> = (target as String).let {
        (value as TopicQueue).schedule(
            TopicRequest("S", it)
        ).also { _ -> value.flush() }
    }

    override fun apply(value: Any?): Any = when(caseId) {
        5 -> (target as PayloadResolver).let { resolver ->
            with(value as Payload) {
                // A resolved payload is wrapped in MaybeValue as is, without loading the store.
                if (isResolved()) {
                    MaybeValue.of(this)
                } else {
                    // Vanilla payloads are matched by their own key, others by the wrapped
                    // payload's key.
                    val key = if (getType() == Payload.Type.VANILLA_PAYLOAD) {
                        getVanillaPayload().getKey()
                    } else {
                        getWrappedPayload().getKey()
                    }
                    // Builds a lazy chain: load the store, flatten its entries, filter them, then
                    // ask whether any equals key.
                    val mapped = MaybeValueMap(resolver.store.load(), MapperCallback(11))
                    val iterableMapper = IterableMapperCallback(8)
                    val stream: StreamSource = if ((mapped as Any) is StreamConvertible) {
                        (mapped as StreamConvertible).toStream()
                    } else {
                        MaybeToStream(mapped)
                    }
                    val bufferSize = StreamDefaults.BUFFER_SIZE
                    // maxConcurrency is Int.MAX_VALUE, so only bufferSize can fail these checks;
                    // it must be positive.
                    Checks.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
                    Checks.verifyPositive(bufferSize, "bufferSize")
                    // a scalar source is flattened directly instead of being subscribed to
                    val flattened: StreamSource = if (stream is ScalarSource) {
                        // A null scalar gives an empty stream, so the match below sees no elements
                        // and yields false.
                        val scalar = stream.call()
                        if (scalar == null) {
                            EmptyStream.INSTANCE
                        } else {
                            ScalarFlatMapStream(iterableMapper, scalar)
                        }
                    } else {
                        FlatMapStream(stream, iterableMapper, bufferSize)
                    }
                    val filtered = FilterStream(flattened, FilterCallback(10))
                    // A null key throws here with "element is null" before the match is built.
                    Checks.requireNonNull(key, "element is null")
                    val containsKey = AnyMatchSingle(filtered, FunctionHelpers.EqualsPredicate(key))
                    val mappedResult = MappedSingle(containsKey, BooleanMapperCallback(2))
                    val fallback = FallbackSingle()
                    // An error in the match is replaced by the fallback single instead of being
                    // passed on.
                    val resumed = ResumingSingle(mappedResult, FunctionHelpers.ConstantFunction(fallback))
                    val checked = SingleToMaybeFilter(resumed, PayloadCallback(this, 2))
                    val chained = ChainedMaybe(checked, FallbackCallback(10))
                    // With caseId 6 the else branch of apply returns this payload, so the chain
                    // emits the payload, not the boolean.
                    MaybeValueMap(chained, MultiTargetCallback(this, 6))
                }
            }
        }
        else -> (target as Payload).also {
            value as Boolean?
        }
    }

    override fun loadValue() = (
            target as ValueHolder
            ).currentValue()

    override fun getConfig() = (
            target as AdsFacade
            ).let {
        // The config is read on every call, so a change to the current ad config is picked up.
        it.getAdConfig().current().feedPositioning
    }

    override fun test(value: Any?) = (target as AdCard).run {
        (value as PendingAd).adCard === this
    }

    override fun onFailure(e: Exception) {
        when(caseId) {
            0 -> (target as HiddenActivity).apply {
                // Status codes in ALLOWED_CODES are reported as an interrupted create; any other
                // code, or an exception without one, as unknown.
                val resultCode = if (e is StatusCodeException &&
                        e.statusCode in AllowedStatusCodes.ALLOWED_CODES
                ) "CREATE_INTERRUPTED"
                else "CREATE_UNKNOWN"
                a(
                        a!!,
                        resultCode,
                        "During save password, " +
                                "found password failure response from one tap ${e.message}"
                )
            }
            else -> (target as TaskResult.Builder).apply {
                // setException comes before complete, so the exception is in place when the result
                // is completed.
                setException(e)
                complete()
            }
        }
    }

    override fun run() {
        (target as BackgroundTask).stopped = true
    }

}
