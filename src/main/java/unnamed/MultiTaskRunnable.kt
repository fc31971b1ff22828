package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebViewClient
import android.widget.EditText

import com.opera.ad.mraid.MRAIDView
import com.opera.app.sports.ads.internal.data.AdsConfigResponse
import com.opera.app.sports.api.ApiInterface
import com.opera.app.sports.newsbar.NewsBarService
import com.opera.app.sports.push.data.PushData

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * The type value selects the branch, and payload and extra are cast to whatever that branch
 * expects. A mismatched pair throws ClassCastException, and every type above 14 falls through to
 * the last branch.
 */
class MultiTaskRunnable(
    @JvmField val type: Int,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?
) : Runnable {

    override fun run() {
        when (type) {
            // Types 0 (a FragmentManager transition callback), 1 and 2 (the Facebook SDK's attribution ping and
            // codeless input observer) and 5 (datatransport's forced upload) held only library lambdas: dropped.
            /* First-commit lines of library code dropped from this class, kept out of the build:
            0 -> {
                val operationInfo = payload as androidx.fragment.app.v.c
                val transitionEffect = extra as androidx.fragment.app.d.g
                if (false) {
                    Log.v("FragmentManager", "Transition for operation $operationInfo has completed")
                }
                operationInfo.c(transitionEffect)
            }
            1 -> {
                val context = payload as Context
                val applicationId = extra as String

                val provider = AppContextProvider.INSTANCE
                if (!CrashShield.isCrashing(provider)) {
                    try {
                        // The inner catch swallows ordinary exceptions. Only Throwables that are
                        // not Exceptions reach the crash handler.
                        try {
                            val attributionIdentifiers = com.facebook.internal.a.a_2.a(context)
                            val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                            val pingKey = "ping$applicationId"
                            val lastPing = sharedPreferences.getLong(pingKey, 0L)
                            val installEvent: JSONObject = try {
                                EventPayloadBuilder.build(
                                    EventPayloadBuilder.EventType.MOBILE_INSTALL_EVENT,
                                    attributionIdentifiers,
                                    com.facebook.appevents.l.a(context),
                                    AppContextProvider.isTrackingLimited(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                throw SdkException("An error occurred while publishing install.", e)
                            }
                            val format = String.format("%s/activities", applicationId)
                            // The request is built on every run. Because of the short-circuit
                            // below, it is only sent while no ping value is stored.
                            val request = ApiRequest.Companion.newPostRequest(null, format, installEvent, null)
                            // Only the first successful install ping is recorded.
                            if (lastPing == 0L && request.executeAndWait().error == null) {
                                val edit = sharedPreferences.edit()
                                // Only 0 is checked when reading, so any nonzero value marks the
                                // ping as sent.
                                edit.putLong(pingKey, 7269288012000L)
                                edit.apply()
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(provider, e)
                    }
                }
            }
            2 -> {
                val view = payload as View
                val observer = extra as InputObserver
                if (!CrashShield.isCrashing(InputObserver::class.java)) {
                    try {
                        if (view is EditText) {
                            observer.observe(view)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(InputObserver::class.java, e)
                    }
                }
            }
            */
            3 -> {
                val runnable = payload as Runnable
                val completion = extra as TaskFuture.Completion
                try {
                    // Exceptions from the runnable go to fail instead of propagating to the
                    // executing thread. Throwables that are not Exceptions still propagate.
                    runnable.run()
                    (completion as TaskFuture.CompletionImpl).owner.complete(null)
                } catch (e: Exception) {
                    (completion as TaskFuture.CompletionImpl).owner.fail(e)
                }
            }
            4 -> {
                (payload as TaskOwner).accept(extra as PendingResult)
            }
            /* First-commit lines of library code dropped from this class, kept out of the build:
            5 -> {
                val forcedSender = payload as ForcedSender
                val countDownLatch = extra as CountDownLatch
                try {
                    val transport = forcedSender.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl) {
                        val transportContext = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.upload(transportContext, 1)
                    } else {
                        val tag = Logging.getTag("ForcedSender")
                        if (false) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: Exception) {
                    // Sending is best-effort; failures are ignored.
                }
                // This is outside the try, so the latch is counted down whether the upload
                // succeeded or threw an Exception.
                countDownLatch.countDown()
            }
            */
            6 -> {
                payload as PendingCall.Listener
                throw NullPointerException()
            }
            7 -> {
                val collector = payload as EntryCollector
                val rawEntry = extra as RawEntry
                val entry = collector.createEntry(rawEntry)
                if (entry != null) {
                    collector.entries.add(entry)
                }
            }
            8 -> {
                val token = payload as String
                @Suppress("UNCHECKED_CAST")
                val callback = extra as Callback<LoadResult>
                val file = AdCacheUtils.getCacheFile(token, 3)
                val emptyResult: LoadResult.Failure
                if (file != null && file.exists()) {
                    // The file is read under PersistentAdStorage.LOCK so the read cannot
                    // interleave with other code holding that lock.
                    val encoded = synchronized(PersistentAdStorage.LOCK) {
                        file.readText()
                    }

                    if (!TextUtils.isEmpty(encoded)) {
                        val byteArray = Base64.decode(encoded, 0)
                        val charset: Charset = StandardCharsets.UTF_8
                        val decoded = String(byteArray, charset)
                        try {
                            val json = JSONObject(decoded)
                            val endTime = json.optLong("endTime")
                            val expireTimestamp = json.optLong("expireTimestamp")
                            // optLong gives 0 for a missing key, so a non-positive endTime falls
                            // back to expireTimestamp. For example, endTime 0 and expireTimestamp
                            // 5000 give an expiry of 5000. With both keys missing the expiry is 0,
                            // which counts as expired for any non-negative time.
                            val expiry = if (endTime <= 0L) expireTimestamp else endTime
                            val result: LoadResult
                            if (System.currentTimeMillis() >= expiry) {
                                // An expired entry removes the file and both preference keys, so a
                                // later load finds nothing and reports an empty result.
                                file.delete()
                                AdCacheUtils.getEditor().remove(PersistentAdStorage.endTimeKey(token)).apply()
                                AdCacheUtils.getEditor().remove(PersistentAdStorage.metadataKey(token)).apply()
                                result = LoadResult.Failure(AdError(AdErrorCode.PERSISTENT_STORAGE_EXPIRED))
                            } else {
                                val format = AdFormat.NATIVE
                                val entry = AdParser.parse(json, format)
                                if (entry == null) {
                                    result = LoadResult.Failure(AdError(AdErrorCode.PERSISTENT_STORAGE_PARSING_ERROR))
                                } else {
                                    // getString throws JSONException when placementId is missing.
                                    // That exception is caught below and reported as a parsing
                                    // error.
                                    val placementId = json.getString("placementId")
                                    val source = entry.ad.source
                                    if (source !is AdSource.Cacheable) {
                                        result = LoadResult.Failure(AdError(AdErrorCode.PERSISTENT_STORAGE_INTERNAL_ERROR))
                                        source.name()
                                    } else {
                                        val items = Collections.singletonList(entry)
                                        val builder = AdRequestInfo.Builder()
                                        builder.origin = 7
                                        builder.cached = true
                                        builder.placementId = placementId
                                        builder.format = format
                                        val requestInfo = AdRequestInfo(builder)
                                        val loaded = AdResponse.Loaded(source, items, expireTimestamp, endTime, requestInfo, null)
                                        result = LoadResult.Success(loaded)
                                    }
                                }
                            }
                            PersistentAdStorage.deliver(callback, result)
                            // Returning here skips the empty-result delivery below, so each path
                            // delivers exactly once.
                            return
                        } catch (e: JSONException) {
                            val failure = LoadResult.Failure(AdError(AdErrorCode.PERSISTENT_STORAGE_PARSING_ERROR))
                            e.message
                            PersistentAdStorage.deliver(callback, failure)
                            return
                        }
                    }
                    // This is reached when the file exists but its content is empty.
                    emptyResult = LoadResult.Failure(AdError(AdErrorCode.PERSISTENT_STORAGE_EMPTY))
                } else {
                    emptyResult = LoadResult.Failure(AdError(AdErrorCode.PERSISTENT_STORAGE_EMPTY))
                }
                PersistentAdStorage.deliver(callback, emptyResult)
            }
            9 -> {
                val fetchCallback = payload as FetchCallback
                val bArr = extra as ByteArray?
                val request = (fetchCallback.job as FetchJob).request
                val imageTask = request.task
                imageTask.source.url
                imageTask.data = bArr
                // A null byte array marks the task as failed and increments its failure count.
                if (bArr == null) {
                    imageTask.state = 6
                    imageTask.failures++
                } else {
                    imageTask.state = 1
                    SystemClock.elapsedRealtime()
                    request.startTime
                    val currentTask = request.task
                    currentTask.data.size
                    currentTask.source.url
                }
                val listener: ImageLoader.Request? = null
                listener!!.onFinished(request)
            }
            10 -> {
                val mraidView = payload as MRAIDView
                val content = extra as String
                if (mraidView.state == 3) {
                    throw NullPointerException()
                }
                // The old web view's clients are detached before it is replaced, so it no longer
                // delivers callbacks to them.
                mraidView.webView.setWebChromeClient(null)
                mraidView.webView.setWebViewClient(WebViewClient())
                mraidView.expandedWebView = mraidView.createWebView(mraidView.hostContext)
                mraidView.attachWebView(mraidView.expandedWebView)
                mraidView.expandedWebView.loadData(content, "text/html", "UTF-8")
                mraidView.currentWebView = mraidView.expandedWebView
                val current = mraidView.currentWebView
                mraidView.expandPending = true
                mraidView.prepareWebView(current)
            }
            11 -> {
                val timedLoad = payload as TimedLoad
                timedLoad.listener.onResult(extra as LoadResult)
                // The timeout is cancelled only after the result is delivered. If onResult throws,
                // the timeout stays scheduled.
                timedLoad.handler.removeCallbacks(timedLoad.timeout)
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val responseData = payload as Callback<Any?>
                responseData.onResult(extra)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val responseData = payload as Callback<Any?>
                responseData.onResult(extra as Bitmap)
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val hashMap = payload as Map<String, String>
                @Suppress("UNCHECKED_CAST")
                val callBack = extra as Callback<AdsConfigResponse?>
                // The base-url client (base_url/{region}/{lang}/); a failed or empty reply hands null on.
                SportsApiClient.createClient(SportsApiClient.buildBaseUrl(Sports.getRegion(), Sports.getLang()))
                    .create(ApiInterface::class.java)
                    .getAdsConfig(hashMap)
                    .enqueue(object : retrofit2.Callback<AdsConfigResponse> {
                        override fun onResponse(call: Call<AdsConfigResponse>, response: Response<AdsConfigResponse>) =
                            callBack.onResult(response.body())

                        override fun onFailure(call: Call<AdsConfigResponse>, t: Throwable) = callBack.onResult(null)
                    })
            }
            else -> {
                val serviceContext = payload as Context
                val pushData = extra as PushData
                var result: PowerManager.WakeLock? = null
                // && binds tighter than ||. This runs when the news bar is inactive, or when the
                // service is running and not updating.
                if (!NewsBarState.isActive() || !NewsBarService.isUpdating && NewsBarService.running) {
                    if (PermissionManager.isGranted("android.permission.WAKE_LOCK")) {
                        val powerManager = serviceContext.getSystemService("power") as PowerManager?
                        if (powerManager != null) {
                            // Flag 1 is PowerManager.PARTIAL_WAKE_LOCK. The tag includes the
                            // thread id, so concurrent handlers get distinct tags.
                            result = powerManager.newWakeLock(1, "NewsBarService" + Thread.currentThread().id)
                            // Without reference counting, a single release frees the lock no
                            // matter how often it was acquired.
                            result.setReferenceCounted(false)
                            // The timed acquire lets the lock lapse on its own after 2 minutes
                            // (120000 ms) if it is never released.
                            result.acquire(TimeUnit.MINUTES.toMillis(2L))
                        }
                    }
                    try {
                        MainThread.post(DispatchTask(pushData, 23))
                        PushHandler().handle(serviceContext, pushData)
                    } finally {
                        // The lock may already have lapsed through its timeout, so it is released
                        // only while still held. The finally releases it even when handling
                        // throws.
                        if (result != null && result.isHeld) {
                            result.release()
                        }
                    }
                }
            }
        }
    }
}
