package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import android.util.JsonReader
import androidx.fragment.app.Fragment
import com.facebook.applinks.AppLinkData
import com.opera.app.sports.ads.AdCard
import com.opera.app.sports.ads.AdEventListener
import com.opera.app.sports.ads.AdItem
import com.opera.app.sports.ads.AdScrollManager
import com.opera.app.sports.ads.PageAdSection
import com.opera.app.sports.firebase.ChannelRegistry
import com.opera.app.sports.DarkModeManager
import org.json.JSONException
import org.json.JSONObject
import java.net.URLConnection
import java.util.function.Predicate
import javax.inject.Provider

/**
 * One class serves many callbacks; the constructor's type picks the branch in each method, and any
 * type not named falls to the else branch.
 */
class CallbackHub(val type: Int) :
    /* First-commit lines of library code dropped from this class, kept out of the build:
    TransferSession.ListenerNotification,
    com.facebook.internal.e.a,
    Registry.Operation,
    JsonCodec.ObjectReader,
    OnSuccessListener<Any?>,
    Handler2,
    ValueMapper,
    NotificationPredicate,
    Continuation<Any?, Any?>,
    Dispatcher,
    Filter,
    Tracker,
    */
    ValueConsumer,
    LazyValue.Factory<Any?>,
    AppLinkData.CompletionHandler,
    java.util.function.Function<Any?, Any?>,
    Predicate<Any?>,
    PageAdSection.AdFactory,
    AdFragmentFactory,
    Provider<Any?> {

    override fun create(): Any? = get()

    override fun get(): Any? {
        return when (type) {
            20 -> ChannelRegistry(AppServices.getAppContext())
            21 -> DarkModeManager()
            // The application's component is the football entry point (ResourceProvider).
            22 -> (AppServices.getAppContext().applicationContext as InjectingApplication).component
            else -> AppServices.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        }
    }

    override fun accept(value: Any?) {
        (value as AdMediaPlayer.AdMediaListener).onAdBreakStarted()
    }

    override fun apply(value: Any?): Any? {
        return when (type) {
            // Types 4 (Firebase Installations' lock-timeout mapper), 8 (RxJava's iterable source) and 9 (Firebase
            // In-App Messaging's displayable-message filter) held only those libraries' own lambdas: dropped.
            // kind 11: RxJava's own Completable callback; the library code stays out
            /* First-commit lines of library code dropped from this class, kept out of the build:
            4 -> {
                // Type 4 never returns; the incoming value becomes the cause of the timeout.
                throw LockTimeoutException("Timed out while trying to acquire the lock.", value as Throwable)
            }
            8 -> {
                val sources = value as List<*>
                Checks.requireNonNull(sources, "source is null")
                IterableSource(sources)
            }
            9 -> {
                val message = value as CampaignMessage

                // Only the first four detail kinds can be displayed
                val ordinal = message.getContent().getDetailsCase().ordinal
                // Ordinals beyond 3 give EmptyResult.EMPTY instead of a message, so later steps
                // only see displayable kinds.
                if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    SharedUtils.logDebug("Filtering non-displayable message")
                    EmptyResult.EMPTY
                } else {
                    OptionalResult.of(message)
                }
            }
            11 -> {
                val it = value as Throwable
                // The throwable is dropped and the default configuration stands in for whatever
                // failed.
                DefaultConfiguration.DEFAULT
            }
            */
            13 -> {
                val ad = value as SourceWrapper
                ad.unwrap()
            }
            else -> create(value as AdItem)
        }
    }

    // The fragment AdsFacade.showAd shows a push-back splash ad in.
    override fun create(ad: AdItem): Fragment = PushBackSplashAdFragment().apply { pendingAd = ad }

    fun onError(value: Any?) {
        value as AdException
    }

    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val uri = appLinkData?.targetUri?.toString()
        // Only article links are handled; the URI goes to the main thread because the callback may
        // arrive on another one.
        if ((uri != null) && uri.startsWith("op-sports://article")) {
            MainThread.post(UrlTaskRunnable(uri, 1))
        }
    }

    fun lastModified(client: Any?): Any {
        return (client as URLConnection).lastModified
    }

    override fun createAd(
        item: AdItem,
        placement: AdConfig.Placement,
        configHolder: AdConfigHolder?,
        listener: AdEventListener.CompositeAdEventListener
    ): AdCard {
        return AdScrollManager.createAdPresenter(item, placement, configHolder, listener)
    }

    // The Facebook feature-manager callbacks (cloud-bridge settings, crash and instrument reports),
    // androidx.transition's listener notification, Crashlytics' file-payload reader and In-App Messaging's
    // start-up, impression-store and task callbacks held only those libraries' own lambdas: dropped.
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun h(enabled: Boolean) {
        when (type) {
            // Type 1 ignores the flag entirely.
            1 -> return
            2 -> {
                // Settings are fetched only when enabled; a JSONException while building the
                // request is logged, not thrown.
                if (enabled) {
                    val tag = CloudBridgeSettings.tag
                    val behavior = LogCategory.APP_EVENTS
                    try {
                        val callback = CloudBridgeSettingsCallback()
                        val request = ApiRequest(
                            null,
                            "/cloudbridge_settings" + SdkEnvironment.getAppId(),
                            null,
                            RequestMethod.GET,
                            callback
                        )
                        com.facebook.internal.n.a.b(
                            behavior,
                            tag as String,
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.executeAsync()
                    } catch (e: JSONException) {
                        com.facebook.internal.n.a.b(
                            behavior,
                            tag as String,
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            ExceptionFormatter.format(e)
                        )
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Installation and report flushing share CrashHandler.lock, so only one
                    // CrashHandler is ever created; it keeps the previous default handler and
                    // becomes the new default.
                    synchronized(CrashHandler.lock) {
                        if (CrashReporting.isEnabled()) {
                            CrashHandler.reports.sendPending()
                        }
                        if (CrashHandler.instance == null) {
                            CrashHandler.instance =
                                    CrashHandler(Thread.getDefaultUncaughtExceptionHandler()).also {
                                        Thread.setDefaultUncaughtExceptionHandler(it)
                                    }
                        }
                    }
                    // Crash files are only turned into requests when the CrashShield feature is
                    // on; a file whose JSON fails to build is skipped silently.
                    if (com.facebook.internal.e.b(com.facebook.internal.e.b.CrashShield)) {
                        ShareIntentLauncher.enabled = true
                        if (CrashReporting.isEnabled() && !com.facebook.internal.u.r()) {
                            val reportDir = InstrumentFiles.getReportDir()
                            val fileArray = reportDir?.listFiles(InstrumentFileFilter()) ?: emptyArray()
                            val requests = ArrayList<ApiRequest>()
                            for (file in fileArray) {
                                val data = InstrumentData.Loader.load(file)
                                if (data.isValid()) {
                                    val params = JSONObject()
                                    try {
                                        params.put("crash_shield", data.toString())
                                        val format = String.format(
                                            "%s/instruments",
                                            *arrayOf<Any?>(SdkEnvironment.getAppId())
                                        )
                                        requests.add(
                                            ApiRequest.factory.newPostRequest(
                                                null,
                                                format,
                                                params,
                                                InstrumentReportCallback(data)
                                            )
                                        )
                                    } catch (ignored: JSONException) {
                                    }
                                }
                            }
                            // No batch is sent when no valid file was found, so an empty report
                            // directory costs nothing.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)
                                com.facebook.internal.v.b(batch)
                                RequestBatchTask(batch).executeOnExecutor(SdkEnvironment.getExecutor())
                            }
                        }
                        CrashShield.started = true
                    }
                    if (com.facebook.internal.e.b(com.facebook.internal.e.b.ThreadCheck)) {
                        val threadCheckMode = ThreadCheckHandler.mode
                    }
                }
            }
        }
    }

    override fun onSuccess(value: Any?) {
        SharedUtils.logInfo("Starting InAppMessaging runtime with Installation ID " + value as String)
    }

    override fun run() {
        SharedUtils.logDebug("Impression store write success")
    }
    */

    override fun test(value: Any?): Boolean {
        return when (type) {
            // Type 10 passes only false values.
            10 -> !(value as Boolean)
            else -> (value as AdItem).isExpired()
        }
    }
}
