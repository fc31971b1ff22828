/*
 * One object implements many callback interfaces, and kind selects the behaviour inside test,
 * apply and create. create builds app services: an OkHttp client tuned from remote config,
 * trackers and holders, highlight colour lists, an executor, preferences, or a persisted random
 * device id. test filters ad items, ad placement caches and weak references; apply reads a
 * ValueSource; write turns feedback events into JSON array entries. onBindingCreated restyles a
 * link preview, and onInitialized records an ad network start-up failure. Each method casts its
 * argument, so a value of another type fails the cast.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.JsonReader
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.facebook.ads.AudienceNetworkAds
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdsConfigManager
import com.opera.app.sports.ads.AdsConfigManager.AdPlacementCache
import com.opera.app.sports.ads.AdItem

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.function.Predicate

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * kind is set once at construction and exposed as a plain JVM field. Only test, apply and create
 * switch on it; the other overrides act the same for every kind.
 */
class ServiceDispatcher(@JvmField val kind: Int) : JsonArrays.ElementWriter, java.util.function.Function<Any?, Any?>, ValueConsumer, LazyValue.Factory<Any?>, Predicate<Any?>, AudienceNetworkAds.InitListener, LinkPreviewViewHolder.Decorator {

    override fun onBindingCreated(binding: LinkPreviewBinding) {
        // The image gets the forum bubble shape and all margins cleared. Link is GONE and takes no
        // space, while the divider is INVISIBLE and keeps its slot.
        binding.image.apply {
            ChatTextItemBase.BubbleShapes.applyShape(this, ChatTextItemBase.ShapeType.FORUM)

            binding.link.visibility = View.GONE
            binding.divider.visibility = View.INVISIBLE
            updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(0, 0, 0, 0) }
        }
        // Only start and end are zeroed on description and title, so their top and bottom margins
        // stay as laid out.
        binding.description.updateLayoutParams<ViewGroup.MarginLayoutParams> { updateMarginsRelative(start = 0, end = 0) }
        binding.title.updateLayoutParams<ViewGroup.MarginLayoutParams> { updateMarginsRelative(start = 0, end = 0) }
        // The 14dp end gap becomes pixels by screen density and is truncated. For example, density
        // 2.625 gives 36.75, so 36 px.
        binding.smallImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            updateMarginsRelative(
                start = 0,
                end = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14f,
                    binding.root.resources.displayMetrics
                ).toInt()
            )
        }
    }

    /**
     * Any value that is not an AdMediaListener fails the cast before the callback runs.
     */
    override fun accept(value: Any?) {
        (value as AdMediaPlayer.AdMediaListener).onAdBreakEnded()
    }

    fun inspectFailure(param: Any?) {
        (param as AdException).error.message
    }

    /**
     * Kind 19 reads as (not splash and no active viewers) or expired, so an expired item passes
     * even at the splash location. Kind 20 passes placements whose pid is disabled. Every other
     * kind passes weak references whose target is gone.
     */
    override fun test(param: Any?): Boolean = when (kind) {
        19 -> (param as AdItem).run { loaderConfig != AdLocation.SPLASH && !hasActiveViewers() || isExpired() }
        20 -> !AdsConfigManager.AdsConfigCache.isEnabled((param as AdPlacementCache).first.placement.pid)
        else -> (param as WeakReference<*>).get() == null
    }

    override fun apply(param: Any?): Any? {
        // Every kind reaches the one active branch, which returns what the ValueSource reads.
        return when (kind) {
            // Kinds 2 (WorkManager's WorkSpec-to-WorkInfo mapping), 5 and 6 (datatransport's event-store cursor
            // readers) held only those libraries' own lambdas: dropped.
            /* First-commit lines of library code dropped from this class, kept out of the build:
            2 -> (param as List<*>?)?.map {
                val workSpec = it as WorkSpec.WorkInfoPojo
                val state = workSpec.progress.getOrElse(0) { androidx.work.Data.EMPTY }
                WorkInfo(
                    UUID.fromString(workSpec.id),
                    workSpec.state,
                    workSpec.tags.toHashSet(),
                    workSpec.output,
                    state,
                    workSpec.runAttemptCount,
                    workSpec.generation,
                    workSpec.constraints,
                    workSpec.initialDelay,
                    if (workSpec.intervalDuration != 0L) WorkInfo.PeriodInfo(workSpec.intervalDuration, workSpec.flexDuration) else null,
                    if (workSpec.state == WorkInfo.State.ENQUEUED) {
                        val isBackedOff = workSpec.state == WorkInfo.State.ENQUEUED && workSpec.runAttemptCount > 0
                        val hasCalculatedRunTime = workSpec.intervalDuration != 0L
                        WorkSpec.calculateNextRunTime(
                            isBackedOff,
                            workSpec.runAttemptCount,
                            workSpec.backoffPolicy,
                            workSpec.backoffDelayDuration,
                            workSpec.lastEnqueueTime,
                            workSpec.periodCount,
                            hasCalculatedRunTime,
                            workSpec.initialDelay,
                            workSpec.flexDuration,
                            workSpec.intervalDuration,
                            workSpec.nextScheduleTimeOverride
                        )
                    } else Long.MAX_VALUE,
                    workSpec.stopReason
                )
            }

            5 -> (param as Cursor).moveToNext()
            6 -> {
                val cursor = param as Cursor
                var arrays = ArrayList<ByteArray>()
                var size = 0
                while (cursor.moveToNext()) {
                    with(cursor.getBlob(0)) {
                        arrays.add(this)
                        size += (this as ByteArray).size
                    }
                }
                val result = ByteArray(size)
                var destPos = 0
                for (array in arrays) {
                    System.arraycopy(array, 0, result, destPos, array.size)
                    destPos += array.size
                }
                result
            }

            */
            else -> (param as ValueSource).read()
        }
    }

    @Throws(JSONException::class)
    override fun write(value: Any?, array: JSONArray) {
        // The event fills a fresh JSONObject before it is appended, so a JSONException from toJson
        // leaves the array untouched.
        val json = JSONObject()
        (value as NewsFeedbackTracker.BaseEvent).toJson(json)
        array.put(json)
    }

    // readJson, an android.util.JsonReader element parser (kind 9 one entry, the others a value), held a
    // library's own parser lambda: nothing of the app reads through it and its JsonCodec exists nowhere, so it
    // is dropped.

    // The Firebase installer-source extractor, the Facebook feature-manager callback (h), Compose's sRGB
    // colour-space transfer function and androidx.transition's listener notification held only those libraries'
    // own lambdas: dropped.

    override fun create(): Any? {
        return when (kind) {
            // The application context builds the cache path and is also passed to
            // ServiceInterceptor.
            14 -> with(AppServices.getAppContext()) {
                OkHttpClient.Builder().apply {
                    // At most 16 requests run at once across all hosts; further calls wait in the
                    // dispatcher queue.
                    dispatcher(Dispatcher().apply { maxRequests = 16 })

                    // Responses are cached under the app cache directory, capped at 10485760 bytes
                    // (10 MiB).
                    cache(Cache(File(cacheDir, "sports_okhttp"), 10485760L))

                    // Remote config returns 0 for an unset key. Zero or negative values are
                    // skipped, so OkHttp's own default timeout stays in force.
                    FirebaseRemoteConfig.getInstance().getLong("connection_timeout_seconds").takeUnless { it <= 0 }
                        ?.let { connectTimeout(it, TimeUnit.SECONDS) }

                    FirebaseRemoteConfig.getInstance().getLong("read_timeout_seconds").takeUnless { it <= 0 }
                        ?.let { readTimeout(it, TimeUnit.SECONDS) }

                    // The same trust manager goes to the SSL context and to sslSocketFactory,
                    // which takes it as trustManagers[0].
                    val trustManagers = arrayOf<X509TrustManager>(SystemTrustManager())
                    // If TLS is unavailable or init throws KeyManagementException,
                    // sslSocketFactory is never called and the builder keeps its default socket
                    // setup.
                    val sslContext = try {
                        SSLContext.getInstance("TLS")
                    } catch (e: NoSuchAlgorithmException) {
                        null
                    }
                    if (sslContext != null) {
                        try {
                            sslContext.init(null, trustManagers, SecureRandom())
                            sslSocketFactory(sslContext.socketFactory, trustManagers[0])
                        } catch (e: KeyManagementException) {
                        }
                    }

                    hostnameVerifier(PermissiveHostnameVerifier())

                    // Application interceptors run in the order added, so GzipLogInterceptor
                    // handles each call before ServiceInterceptor.
                    addInterceptor(GzipLogInterceptor())

                    addInterceptor(ServiceInterceptor(this@with))

                    proxySelector(ProxySelector())
                }.build()
            }

            15 -> NewsFeedbackTracker()
            16 -> HypeDependencies()
            17 -> NewsBarVisibilityHolder(AppServices.getAppContext())
            24 -> {
                val context = AppServices.getAppContext()
                // The array has one slot per HighlightColors.Kind, but only indexes 0 to 2 are
                // written. Any extra slots stay null.
                val lists = arrayOfNulls<ColorStateList>(HighlightColors.Kind.values().size)
                val highlight = ContextCompat.getColor(context, R.color.button_highlight)
                lists[0] = ColorStateList.valueOf(highlight)
                val highlightLight = ContextCompat.getColor(context, R.color.button_highlight_light)
                lists[1] = ColorStateList.valueOf(highlightLight)
                val accent = ContextCompat.getColor(context, R.color.news_accent)
                // The accent alpha is scaled by 0x42/0xFF with integer division: opaque 255 gives
                // 66, and 128 gives 8448/255 = 33. The red, green and blue channels are kept.
                val accentAlpha = Color.alpha(accent) * 0x42 / 0xFF

                lists[2] = ColorStateList.valueOf(
                    Color.argb(
                        accentAlpha, Color.red(accent), Color.green(
                            accent
                        ), Color.blue(accent)
                    )
                )
                lists
            }

            25 -> ThreadPools.createExecutor(
                1,
                1L,
                TimeUnit.SECONDS,
                "NewsBarController",
                10
            )

            26 -> AppServices.getSharedPreferences(17)

            else -> {
                AppServices.getAppContext()
                val prefs = AppServices.getSharedPreferences(11)
                val deviceId = prefs.getString(SystemInfoUtils.PREF_DEVICE_ID, null)
                val deviceIdHash = prefs.getString(SystemInfoUtils.PREF_DEVICE_ID_HASH, null)
                // The stored id is reused only when both entries exist and the stored hash equals
                // hashId of the id. Otherwise the result is null and a new id is made.
                if ((deviceId != null) && (deviceIdHash != null) && (SystemInfoUtils.hashId(deviceId) == deviceIdHash)) {
                    deviceId
                } else {
                    null
                }.let {
                    // An empty stored id counts as missing and is replaced.
                    if (!it.isNullOrEmpty()) it
                    else {
                        // The 64 characters come from 32 SecureRandom ints, two lowercase hex
                        // digits each. Both digits come from the int's lowest byte, low nibble
                        // first; an int ending in 0x2B writes b then 2.
                        val bytes = CharArray(0x40)
                        val generator = SecureRandom()
                        for (i in 0 until 32) {
                            with(generator.nextInt()) {
                                bytes[i * 2] = "0123456789abcdef"[(this and 0x0F)]
                                bytes[i * 2 + 1] = "0123456789abcdef"[(this shr 4) and 0x0F]
                            }
                        }
                        // The id and its hash are saved together with apply(), which writes in the
                        // background. A later call then finds a matching pair and returns the same
                        // id.
                        String(bytes).also {
                            AppServices.getSharedPreferences(11).edit()
                                .putString(SystemInfoUtils.PREF_DEVICE_ID, it)
                                .putString(SystemInfoUtils.PREF_DEVICE_ID_HASH, SystemInfoUtils.hashId(it))
                                .apply()
                        }
                    }
                }
            }
        }
    }

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        // Only a failure sets the flag; a later success never sets it back to false.
        if (!result.isSuccess) {
            FootballDataObserverConfig.initFailed = true
        }
    }

}
