package unnamed

import android.app.Application
import android.content.Context
import android.os.ConditionVariable
import android.util.Log
import androidx.emoji2.text.EmojiCompatInitializer
/* AppsFlyer's own class, used only by kind 1 below, which stays out of the build
import com.appsflyer.internal.AFc1wSDK
*/
import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.api.ArticleConverter
import com.opera.app.sports.api.data.ArticleListResponse
import java.io.File
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several unrelated tasks chosen by taskId. Each branch casts the three arguments to
 * its own types, so arguments that don't match the chosen branch throw ClassCastException when
 * run.
 */
class TaskRunnable5(
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Any,
    private val taskId: Int
) : Runnable {

    override fun run() {
        // Any taskId not listed, including negative values, runs the news-bar branch.
        when (taskId) {
            /* kinds 0 to 4: library code's own tasks (emoji2's font load start, AppsFlyer's error report, the Facebook
               SDK's app-settings and gatekeeper fetch, Firebase Performance's trace dispatch, a library task post);
               they stay out of the build
            0 -> {
                val initDelegate = firstArg as EmojiCompatInitializer.b
                val listener = secondArg as androidx.emoji2.text.d.i

                val executor = thirdArg as ThreadPoolExecutor
                // A failure while resolving the config or starting the load goes to the listener,
                // and the executor is shut down because no load will use it.
                try {
                    val config = androidx.emoji2.text.a.a(initDelegate.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val loader = config.a
                    val fontLoader = loader as androidx.emoji2.text.g.b
                    // The executor is stored before the load is started on the next line.
                    synchronized(fontLoader.d) { fontLoader.f = executor }
                    loader.a(androidx.emoji2.text.e(listener, executor))
                } catch (t: Throwable) {
                    listener.a(t)
                    executor.shutdown()
                }
            }

            1 -> {
                val instance = firstArg as AFc1wSDK
                val event = secondArg as Throwable
                val string = thirdArg as String

                AFc1wSDK.b(instance, event, string)
            }

            2 -> {
                val context = firstArg as Context
                val settingKey = secondArg as String
                val applicationId = thirdArg as String
                val appSettingsPrefs = context.getSharedPreferences(
                    "com.facebook.internal.preferences.APP_SETTINGS",
                    Context.MODE_PRIVATE
                )
                var fetchedAppSettings: com.facebook.internal.h? = null
                // Settings cached by an earlier run are read before that key is overwritten below.
                val settingsJSONString = appSettingsPrefs.getString(settingKey, null)
                if (!com.facebook.internal.u.t(settingsJSONString)) {
                    var settingsJSON: JSONObject? = null

                    // A cached value that is not valid JSON leaves fetchedAppSettings null, so the
                    // warning below is skipped.
                    try {
                        settingsJSON = JSONObject(checkNotNull(settingsJSONString))
                    } catch (je: JSONException) {
                        // an unreadable cached value is ignored
                    }

                    if (settingsJSON != null) {
                        fetchedAppSettings = com.facebook.internal.i.d(applicationId, settingsJSON)
                    }
                }

                // The fresh settings replace the cached copy under the same key; apply() writes
                // asynchronously.
                val resultJSONObj = com.facebook.internal.i.a()
                com.facebook.internal.i.d(applicationId, resultJSONObj)
                appSettingsPrefs.edit()
                    .putString(settingKey, resultJSONObj.toString())
                    .apply()

                // The warning uses the previously cached settings, not the fresh ones. The flag is
                // set right after logging, so the warning is logged at most once while the flag
                // stays true.
                if (null != fetchedAppSettings) {
                    val supportedAttributionMethods = fetchedAppSettings.i
                    if (!com.facebook.internal.i.g && supportedAttributionMethods != null &&
                        supportedAttributionMethods.length > 0
                    ) {
                        com.facebook.internal.i.g = true
                        Log.w(com.facebook.internal.i.b, supportedAttributionMethods)
                    }
                }

                val settings = com.facebook.internal.g.a()
                // Gatekeeper settings are stored per application, with the id formatted into the
                // key.
                AppContextProvider.getApplicationContext().getSharedPreferences(
                    "com.facebook.internal.preferences.APP_GATEKEEPERS",
                    Context.MODE_PRIVATE
                ).edit().putString(
                    String.format("com.facebook.internal.APP_GATEKEEPERS.%s", applicationId),
                    settings.toString()
                ).apply()
                com.facebook.internal.g.d(applicationId, settings)

                // activates automatic app event logging for the application
                val appContext = AppContextProvider.getApplicationContext()
                val appId = AppContextProvider.getApplicationId()
                // Automatic event logging starts only when the application context is an
                // Application; other contexts skip it silently.
                if (AutoLogSettings.isAutoLogEnabled()) {
                    if (appContext is Application) {
                        // This exception is not caught here, so it ends run() and the status below
                        // is never set.
                        if (!AppContextProvider.sdkInitialized.get()) {
                            throw SdkException("The Facebook sdk must be initialized before calling activateApp")
                        }
                        if (!com.facebook.appevents.c.e) {
                            // The executor is created on first use, so the non-null check after it
                            // holds.
                            if (com.facebook.appevents.n.b() == null) {
                                com.facebook.appevents.n.a.d()
                            }
                            val eventExecutor = checkNotNull(com.facebook.appevents.n.b())
                            eventExecutor.execute(com.facebook.appevents.b(0))
                        }
                        // Each step is guarded separately. A failure goes to CrashGuard.handle
                        // instead of stopping the later steps, and a class already marked as
                        // crashing is skipped.
                        if (!CrashGuard.isCrashing(com.facebook.appevents.w::class.java)) {
                            try {
                                if (!com.facebook.appevents.w.d.get()) {
                                    com.facebook.appevents.w.a.b()
                                }
                            } catch (t: Throwable) {
                                CrashGuard.handle(com.facebook.appevents.w::class.java, t)
                            }
                        }
                        if (!CrashGuard.isCrashing(AppContextProvider::class.java)) {
                            try {
                                val applicationContext = appContext.applicationContext
                                AppContextProvider.getExecutor()
                                    .execute(ContextAppIdTask(1, applicationContext, appId))
                                // The attribution task runs only when the feature is on, on-device
                                // processing is enabled and that class is not marked as crashing.
                                if (com.facebook.internal.e.b(com.facebook.internal.e.b.OnDeviceEventProcessing) &&
                                    OnDeviceProcessing.isEnabled() &&
                                    !CrashGuard.isCrashing(OnDeviceProcessing::class.java)
                                ) {
                                    try {
                                        val sdkContext = AppContextProvider.getApplicationContext()
                                        AppContextProvider.getExecutor().execute(
                                            PrefsAppIdTask(
                                                sdkContext,
                                                "com.facebook.sdk.attributionTracking",
                                                appId,
                                                3
                                            )
                                        )
                                    } catch (t: Throwable) {
                                        CrashGuard.handle(OnDeviceProcessing::class.java, t)
                                    }
                                }
                            } catch (t: Throwable) {
                                CrashGuard.handle(AppContextProvider::class.java, t)
                            }
                        }
                        AppLifecycleTracker.startTracking(appContext, appId)
                    }
                }

                // The status is SUCCESS only when applicationId is a key in this map after the
                // updates above.
                if (com.facebook.internal.i.d.containsKey(applicationId)) {
                    com.facebook.internal.i.e.set(com.facebook.internal.i.a.SUCCESS)
                } else {
                    com.facebook.internal.i.e.set(com.facebook.internal.i.a.ERROR)
                }

                com.facebook.internal.i.a_4.e()
            }

            3 -> {
                val showInput = firstArg as MetricTransport
                val requestConsentAction = secondArg as TraceRecord
                val isContextualForm = thirdArg as AppProcessState

                val tag = MetricTransport.logger
                val action = MetricEnvelope.newBuilder()
                // copyOnWrite runs before the instance is changed, so the builder does not modify
                // an instance that may be shared.
                action.copyOnWrite()
                MetricEnvelope.setTraceRecord(action.instance, requestConsentAction)
                showInput.dispatch(action, isContextualForm)
            }

            4 -> {
                val eventBuilder = firstArg as TaskHandle
                val spacePolicyId = secondArg as String
                val imageFile = thirdArg as File

                eventBuilder.post(IndexedTask(11, spacePolicyId, imageFile))
                if (eventBuilder is TaskHandle.Bound) {
                    val targetName = (eventBuilder.target as TargetInfo).details.name
                }
            }

            */
            else -> {
                val replacementFinished = firstArg as AtomicBoolean
                val replacementExecuted = secondArg as AtomicBoolean
                val semaphore = thirdArg as ConditionVariable
                val cachedArticles = NewsBarCache.articles
                val client = AppServices.getNewsClient()
                val cb = NewsBarCacheCallback(
                    replacementFinished,
                    replacementExecuted,
                    semaphore
                )
                val apiInterface = client.create(ApiInterface::class.java)

                val userPrefs = AppServices.getNewsFeedbackTracker()
                val tabs = JSONObject()
                val ids = JSONArray()

                // With two clicked ids the body is {"clicked_news":[id1,id2]}. With none it is
                // {"clicked_news":[]}.
                userPrefs.clickedIds.forEach {
                    ids.put(it)
                }
                val newsBarArticles = try {
                    tabs.put("clicked_news", ids)

                    val str = tabs.toString()
                    val body = str.toRequestBody("application/json; charset=utf-8".toMediaType())
                    apiInterface.getNewsBarArticles(body)
                } catch (je: JSONException) {
                    apiInterface.getNewsBarArticles(null)
                }
                val responseProcessor = ArticleConverter()
                // A missing response processor throws here, before any request is queued.
                Objects.requireNonNull(responseProcessor)
                // enqueue is asynchronous, so run() returns before the response arrives.
                newsBarArticles.enqueue(
                    SportsApiClient.ArticleCallback<ArticleListResponse>(cb, responseProcessor::map)
                )
            }
        }
    }
}
