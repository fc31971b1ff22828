package unnamed

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.media.MediaPlayer
import android.net.Uri
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ImageView

import androidx.credentials.playservices.HiddenActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.internal.AFa1bSDK
import com.appsflyer.internal.AFd1dSDK
import com.appsflyer.internal.AFe1zSDK
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.config.RemoteConfigManager
import com.opera.ad.interstitial.InterstitialHolder
import com.opera.ad.view.VideoAdView
import com.opera.ad.view.VolumeMutableButton
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import com.opera.android.apexfootball.scores.ScoresFragment

import java.lang.ref.Reference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function0

/**
 * Single adapter for many callback interfaces; the method called and kind decide how target is
 * cast, so a target of the wrong type throws ClassCastException.
 */
class EventDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Callback2, OnFailureListener, AFe1zSDK,
        o98.a<Any?, Any?>, r32.a<Any?, Any?>, Continuation<Any?, Any?>, TournamentClickListener,
        OnSuccessListener<Any?>, SuccessContinuation<Any?, Any?>, InterstitialHolder.Listener,
        Filter, AdRequest.Callback, ValueConsumer, VolumeMutableButton.MuteListener, SwipeRefreshLayout.f,
        TeamSearchListener, uu6, Action3, k51<Any?>, TeamSelectionListener {

    override fun accept(parameter: Any?) {
        when(kind){
            18-> {
                val slot = target as AdSlot
                val adRequestConfig = parameter as AdConfigState.Entry
                // The current id changes only when the slot's placements match this entry's
                // placement, the state is unlocked and the id differs, so repeating the same id
                // writes nothing.
                if (PlacementMatcher.matches(
                        slot.placements,
                        Collections.singletonList(adRequestConfig.placement)
                    ) && !AdConfigState.locked && !TextUtils.equals(AdConfigState.currentId, adRequestConfig.id)
                ) {
                    AdConfigState.currentId = adRequestConfig.id
                }
            }
            else->{
                val stringBuilder = target as StringBuilder
                val it = parameter as Pair<*, *>
                // Example: a pair of "k" and 5 appends "kExpireTimestamp5PlaceHolder".
                stringBuilder.append(it.first as String)
                    .append("ExpireTimestamp")
                    .append(it.second)
                    .append("PlaceHolder")
            }
        }
    }


    override fun apply(parameter: Any?): Any? {

        when(kind){
            5-> {
                val eventStore = target as o98
                val cursor = parameter as Cursor
                // Each row gives a priority in column 0 and a backend name in column 1, and every
                // row is marked MAX_RETRIES_REACHED; an empty cursor changes nothing.
                while (cursor.moveToNext()) {
                    val priority = cursor.getInt(0)
                    val backendName = cursor.getString(1)
                    eventStore.t(priority, uh5.a.MAX_RETRIES_REACHED, backendName)
                }
                return null
            }
            else->{
                // Builds the campaign pipeline for one trigger; the cache and storage chain is
                // built first and used only by the non-forced branch below.
                val streamManager = target as xl4
                val trigger = parameter as String
                val cacheClient = streamManager.c
                val cacheLoad = e06(CacheLoader(cacheClient, 3))
                val parser = wv2.L()
                val storage = cacheClient.a
                val storageLoad = e06(StorageReader(1, storage, parser))
                val noOp = nr3.d
                val cacheOrStorage = cacheLoad.e(n06(storageLoad, CacheWriter(cacheClient, 1), noOp))
                val validCache = a06(cacheOrStorage, SharedCallbacks(cacheClient, 1))
                val cacheHit = n06(validCache, noOp, CampaignCallbacks(cacheClient, 0))
                val cacheError = n06(cacheHit, ErrorLogger(1), noOp)
                val cacheLogged = n06(cacheError, noOp, StreamLoggers(0))
                val empty = zz5.a
                vl.n(empty, "next is null")
                val cachedCampaigns = m06(cacheLogged, nr3.g(empty))
                val campaignHandler = CampaignCallbacks(streamManager, 3)
                val eligibility = EligibilityCheck(streamManager, 5)
                val request = FetchRequest(2, streamManager, trigger)
                val validator = ResponseValidator(9)
                val fetcher = CampaignFetcher(streamManager, trigger, eligibility, request, validator)
                val impressions = n06(streamManager.g.a(), noOp, StreamLoggers(1))
                val emptyImpressions = tn0.I()
                vl.n(emptyImpressions, "item is null")
                // Impressions fall back to an empty item, so the fetch still runs when none are
                // stored.
                val impressionsOrEmpty = impressions.e(vz5.b(emptyImpressions))
                val impressionsWithFallback = m06(impressionsOrEmpty, nr3.g(vz5.b(tn0.I())))
                val installations = streamManager.m
                val firebaseInstallationsId: Task<String> = installations.getId()
                val executor: Executor = streamManager.o
                val idSource = xz5(TaskAdapter(5, firebaseInstallationsId, executor))
                val firebaseInstallationsToken = installations.a()
                val tokenSource = xz5(TaskAdapter(5, firebaseInstallationsToken, executor))
                val zipper = nr3.a(ResultZipper(8))
                // The installation id and token tasks both run on the stream manager's executor
                // and are zipped, so preparation waits for both.
                val installationIds = t06(zipper, arrayOf(idSource, tokenSource))
                val scheduler = streamManager.f.a
                vl.n(scheduler, "scheduler is null")
                val observedInstallations = k06(installationIds, scheduler)
                val preparer = FetchPreparer(6, streamManager, observedInstallations)
                val testDeviceHelper = streamManager.k

                // The cache is skipped on a fresh install in the foreground, or else on a test device
                val result: Any
                if (if (testDeviceHelper.c) trigger == "ON_FOREGROUND" else testDeviceHelper.b) {
                    vr.u("Forcing fetch from service rather than cache. Test Device: " + testDeviceHelper.b + " | App Fresh Install: " + testDeviceHelper.c)
                    val withInstallations = d06(impressionsWithFallback, preparer)
                    // The forced branch runs installation preparation and then the fetcher without
                    // reading cachedCampaigns.
                    val fetched = d06(withInstallations, fetcher)
                    result = if ((fetched as Any) is pr3<*>) ((fetched as Any) as pr3<*>).d() else r06(fetched)
                } else {
                    vr.t("Attempting to fetch campaigns using cache")
                    val withInstallations = d06(impressionsWithFallback, preparer)
                    // Cached campaigns are tried first; the prepared impressions path with
                    // campaignHandler is the alternative, and the fetcher follows either way.
                    val cacheOrFetch = cachedCampaigns.e(n06(withInstallations, campaignHandler, noOp))
                    val fetched = d06(cacheOrFetch, fetcher)
                    result = if ((fetched as Any) is pr3<*>) ((fetched as Any) as pr3<*>).d() else r06(fetched)
                }
                return result
            }
        }
    }

    /**
     * The completed task's result is ignored; the Callable must return a Task, or the cast throws.
     */
    override fun then(task: Task<Any?>): Any? {
        return (target as Callable<*>).call() as Task<*>
    }

    override fun then(parameter: Any?): Task<Any?> {

        when(kind){
            12-> {
                val remoteConfig = target as p13
                val rolloutAssignmentsTask: Task<com.google.firebase.remoteconfig.internal.b> =
                    remoteConfig.d.b()
                val activeRolloutAssignmentsTask: Task<com.google.firebase.remoteconfig.internal.b> =
                    remoteConfig.e.b()
                // whenAllComplete waits for both assignment tasks whether they succeed or fail,
                // and only then does activation run on remoteConfig.c_3.
                return Tasks.whenAllComplete(rolloutAssignmentsTask, activeRolloutAssignmentsTask)
                    .continueWithTask(
                        remoteConfig.c_3,
                        ActivationContinuation(
                            remoteConfig,
                            rolloutAssignmentsTask,
                            activeRolloutAssignmentsTask
                        )
                    ) as Task<Any?>
            }
            else->{
                val fetchResponse = target as com.google.firebase.remoteconfig.internal.c.a
                // Returns an already completed task holding the fetch response and ignores the
                // parameter.
                return Tasks.forResult<Any?>(fetchResponse)
            }

        }

    }

    override fun onSuccess(parameter: Any?) {
        when(kind){
            10->{
                val messaging = target as FirebaseMessaging

                val it = parameter as ln9

                // The item's i() runs only while messaging.f.b() is true; otherwise the success is
                // dropped.
                if (messaging.f.b()) {
                    it.i()
                }
            }
            else->{
                RemoteConfigManager.b(target as RemoteConfigManager?, parameter as Boolean?)
            }
        }
    }

    override fun onFailure(it: Exception) {
        val hiddenActivity = target as HiddenActivity
        val errorType: String
        // Only ur exceptions whose status code is in rt1.a count as interrupted; any other failure
        // reports no credentials.
        errorType = if (it is ur &&
            rt1.a.contains(it.statusCode)
        ) {
            "GET_INTERRUPTED"
        } else {
            "GET_NO_CREDENTIALS"
        }
        // The receiver must be set before a failure arrives; a null one throws here.
        val resultReceiver: ResultReceiver = hiddenActivity.a!!
        hiddenActivity.a(
            resultReceiver,
            errorType,
            "During get sign-in intent, failure response from one tap: " +
                    it.message
        )

    }

    override fun onRemoteConfigUpdateFinished(sdk: AFd1dSDK) {
        AFa1bSDK.a(target as AFa1bSDK, sdk)
    }

    override fun handleUrl(url: String): Boolean {
        val adContent = target as AdWebContent
        var handled = true

        // The finish URL is matched case-insensitively, and finishHandled makes the finish
        // callback fire at most once.
        if ("operaadx://FINISHED".equals(url, ignoreCase = true)) {
            if (!adContent.finishHandled) {
                adContent.finished = true
                val listener = adContent.finishListener
                if (listener != null) {
                    (listener as AdPresenter.FinishCallback).`this$0`.finish()
                }
                adContent.finishHandled = true
            }
        } else {
            val clickInfo = adContent.clickInfo
            if (clickInfo == null || !clickInfo.active || clickInfo.clickType != 1) {
                // Navigation that does not follow a recent touch is swallowed
                val lastTouchTime = adContent.lastTouchTime
                // A lastTouchTime of zero or less means no touch was recorded. Example: a touch at
                // 10,000 ms uptime allows navigation until 12,000 ms, and a swallowed URL still
                // returns true.
                if (lastTouchTime <= 0L || lastTouchTime + 2000L < SystemClock.uptimeMillis()) {
                    return handled
                }
            }
            val urlInterceptor = adContent.urlInterceptor
            // An interceptor that consumes the URL stops the view intent from being started.
            if (urlInterceptor == null || !urlInterceptor.intercept(url)) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                val view: View = adContent.view
                if (IntentUtils.canResolve(view.context, intent)) {
                    // Both launch paths get FLAG_ACTIVITY_NEW_TASK, which a non-Activity context
                    // needs to start an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val activityRef: Reference<*>? = adContent.activityRef
                    // A live activity is preferred; once the reference is cleared, the view's
                    // context starts the intent.
                    if (activityRef != null && activityRef.get() != null) {
                        (adContent.activityRef.get() as Activity).startActivity(intent)
                    } else {
                        view.context.startActivity(intent)
                    }
                } else {
                    // False is returned only when no app can resolve the view intent.
                    handled = false
                }
            }
        }
        return handled
    }

    override fun invoke() {
        val screen = target as TeamListScreen
        val team = TeamSubscriptionType.Normal

        NavigationUtils.navigate(screen, TeamSearchDirection(team))
    }

    override fun onTournamentClicked(tournament: Tournament) {
        val screen = target as TournamentListScreen

        NavigationUtils.navigate(screen, TournamentDirection(tournament, null))

    }


    override fun m() {

        when(kind){
            23->{
                val onRefresh = target as Function0<kotlin.Unit>
                onRefresh.invoke()
            }
            else->{
                val scoresTabFragment = target as ScoresFragment
                val viewLifecycleOwner = scoresTabFragment.viewLifecycleOwner
                // The refresh job is tied to the view lifecycle owner rather than the fragment
                // itself.
                oi0.l(
                    tg2.i(viewLifecycleOwner),
                    null,
                    null,
                    ScoresRefreshJob(
                        scoresTabFragment,
                        null
                    ),
                    3
                )
            }
        }
    }

    override fun onTeamSelected(team: Team, b: SelectionResult) {
        val screen = target as SuggestedTeamsScreen
        val viewModel: FootballSuggestedTeamsViewModel = screen.viewModel.value
        viewModel.updateSubscription(
            team,
            b.subscriptionType
        )
    }

    override fun onResult(it: Any?) {
        when(kind){
            15->{
                val requestHandler = target as AdRequestHandler
                val adQuery = it as AdResult
                // Success and failure are routed to separate callbacks on the same request
                // handler.
                adQuery.ifSuccess(AdCallbacks(requestHandler, 17))
                adQuery.ifFailure(SharedCallbacks(requestHandler, 7))

            }
            16->{
                val filter = target as Filter
                // Whatever result arrives, the filter receives a network error failure.
                filter.onResult(AdResult.Failure(AdError(AdErrorType.NETWORK_ERROR)))
            }
            19->{
                val forwarder = target as AdResultForwarder
                // The result is handed to the main executor, never delivered on the calling
                // thread.
                AdThreads.main.execute(AdRunnables(10, forwarder, it))
            }
            else->{
                val adImage = target as AdImageView
                val bitmap = it as Bitmap

                // A bitmap arriving after release or hiding is dropped and not stored in either
                // field.
                if (!adImage.released && !adImage.hidden) {
                    val imageView: ImageView = adImage.imageView
                    imageView.setImageBitmap(bitmap)
                    imageView.setVisibility(View.VISIBLE)
                    imageView.setClickable(false)
                    adImage.bitmap = bitmap
                    adImage.loadedBitmap = bitmap
                }

            }
        }

    }

    override fun onMuteChanged(z: Boolean) {
        val adView = target as VideoAdView

        // Volume and the muted flag change only when the controller is prepared and a media player
        // exists, so a toggle before that is not recorded.
        if (z) {
            val controller = adView.controller
            if (controller.isPrepared()) {
                val player = controller.videoPlayer
                if (player != null) {
                    val vastVideoPlayer = player as VastVideoPlayer
                    val mediaPlayer: MediaPlayer? = vastVideoPlayer.mediaPlayer
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0.0f, 0.0f)
                        vastVideoPlayer.muted = true
                    }
                }
            }
        } else {
            val controller = adView.controller
            if (controller.isPrepared()) {
                val player = controller.videoPlayer
                if (player != null) {
                    val vastVideoPlayer = player as VastVideoPlayer
                    val mediaPlayer: MediaPlayer? = vastVideoPlayer.mediaPlayer
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0f, 1.0f)
                        vastVideoPlayer.muted = false
                    }
                }
            }
        }

    }

    override fun onOddToggled(
        match: Match,
        dt: Outcome,
        z: Boolean
    ) {
        val screen = target as FavoriteMatchesScreen
        val viewModel: BettingOddsViewModel = screen.bettingOddsViewModel.value
        // The "favorite matches" string is passed as the origin of the selection.
        viewModel.selectOdd(match.id, z, dt, "favorite matches")
    }

    override fun onMatchFollowToggled(match: Match, z: Boolean) {
        val fragment = target as FootballLiveFragment
        val viewModel: FootballViewModel = fragment.viewModel.value
        viewModel.setMatchFollowed(ScreenOrigin.MEV, match, z)
    }

    override fun p(d1: Double): Double {
        when(kind){
            0->{
                val space = target as ColorSpace
                // target must be a ColorSpace.Rgb, or the cast throws.
                return (space as ColorSpace.Rgb).oetf.applyAsDouble(d1)
            }
            1->{
                val rgb = target as r58
                // Example: with e = 0 and f_2 = 1, an inner result of 1.2 is clamped to 1.0.
                return rgb.k.p(d1).coerceIn(rgb.e, rgb.f_2)
            }
            else->{
                val params = target as hq9
                val b = params.b
                val e = params.e
                val d = params.d
                // Piecewise: the power branch applies from e*d upward, the linear branch below.
                // Example: a=2, b=1, c=0, d=1, e=0.5, f=0, g=0 maps 0.81 to 0.9 and 0.25 to 0.25.
                return if (d1 >= e * d) (Math.pow(d1 - params.f, 1.0 / params.a) - params.c) / b else (d1 - params.g) / d
            }
        }
    }

    override fun k(vk: vk7<Any?>) {
        val proxy = target as ii
        val logger = cw3.i
        logger.e("AnalyticsConnector now available.")
        val connector = vk.get() as gi
        val originLogger = rs1(connector)
        val `as1` = `as1`()
        // Registration is tried under "clx" first and then "crash"; the warning is logged only
        // when the "crash" fallback succeeds.
        var handle: gi.a? = connector.d("clx", `as1`)
        if (handle == null) {
            if (0 != 0) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.d("crash", `as1`)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.e("Registered Firebase Analytics listener.")
            val breadcrumbHandler = tg0()
            val eventLogger = qe0(originLogger, TimeUnit.MILLISECONDS)
            // Buffered entries are replayed and the handlers swapped under the proxy lock, so code
            // that also locks proxy cannot slip an entry between replay and swap.
            synchronized(proxy) {
                for (ug0 in proxy.d as ArrayList<ug0>) {
                    breadcrumbHandler.d(ug0)
                }
                `as1`.b = breadcrumbHandler
                `as1`.a = eventLogger
                proxy.c = breadcrumbHandler
                proxy.b = eventLogger
            }
        } else {
            // Reached when both origins refuse registration; proxy keeps its previous handlers.
            logger.s("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }

    }
}
