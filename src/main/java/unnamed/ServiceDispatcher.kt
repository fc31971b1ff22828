package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.util.JsonReader
import android.util.TypedValue
import android.view.View

import com.facebook.ads.AudienceNetworkAds
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.opera.app.sports.R
import com.opera.app.sports.ads.AdPlacementCache
import com.opera.app.sports.ads.AdSource

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ServiceDispatcher(@JvmField val kind: Int) : Callback2, TransferSession.Listener, Callback3, com.facebook.internal.e.a, Registry.Listener, TextInputLayout.e, Reporter.Listener, JsonCodec.Adapter, Callback4, Filter, ValueConsumer, LazyValue.Factory, Predicate, AudienceNetworkAds.InitListener, Callback5, LinkPreviewViewHolder.Binder {

    override fun onBindingCreated(binding: LinkPreviewBinding) {
        binding.image.apply {
            NewsBarVisibility.styler.style(this, NewsBarVisibility.Shape.FORUM)

            binding.link.visibility = View.GONE
            binding.indicator.visibility = View.INVISIBLE
            setMargins(0, 0, 0, 0)
        }
        binding.description.setMargins(start = 0, end = 0)
        binding.title.setMargins(start = 0, end = 0)
        binding.smallImage.setMargins(
            start = 0,
            end = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14f,
                binding.root.resources.displayMetrics
            ).toInt()
        )
    }

    override fun accept(value: Any?) {
        (value as AdMediaPlayer.AdMediaListener).handle()
    }

    override fun inspectFailure(param: Any?) {
        (param as AdException).type.label
    }

    override fun test(param: Any?): Boolean = when (kind) {
        19 -> (param as AdSource).run { type != AdFormat.SPLASH && !placeholder.isReady || isExpired() }
        20 -> !AdPlacementCache.Availability.isAvailable(((param as AdPlacementCache.Entry).ad as AdContent).placement)
        else -> (param as WeakReference<*>).get() == null
    }

    override fun apply(param: Any?): Any? {
        return when (kind) {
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

            else -> (param as ValueSource).read()
        }
    }

    @Throws(JSONException::class)
    override fun writeJson(value: Any?, array: JSONArray) {
        val json = JSONObject()
        (value as NewsFeedbackTracker.Event).toJson(json)
        array.put(json)
    }

    @Throws(IOException::class)
    override fun readJson(reader: JsonReader): Any? {
        return when (kind) {
            9 -> JsonCodec.readEntry(reader)
            else -> JsonCodec.read(reader)
        }
    }

    override fun forward(sink: TransferSession.Sink?, session: TransferSession?, reverse: Boolean) {
        sink!!.onSession(session)
    }

    override fun getInstallerSource(context: Context): String {
        var source = ""
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        if (installer != null) {
            source = FirebaseCommonRegistrar.safeValue(installer)
        }
        return source
    }

    override fun h(enabled: Boolean) {
        when (kind) {
            3 -> {}
            else -> {
                if (enabled) {
                    if (CrashShield.isObjectCrashing(BillingVersionChecker::class.java)) return
                    try {
                        BillingVersionChecker.enabled.set(true)
                        BillingVersionChecker.initialize()
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(BillingVersionChecker::class.java, th)
                    }
                }
            }
        }
    }

    // sRGB transfer function: encoded component to linear, sign preserved
    override fun transfer(value: Double): Double {
        val magnitude = if (value < 0.0) -value else value
        return Math.copySign(
            if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
            else magnitude * 0.07739938080495357,
            value
        )
    }

    override fun create(): Any {
        return when (kind) {
            14 -> with(AppServices.getAppContext()) {
                HttpClient.Builder().apply {
                    dispatcher = Dispatcher().apply {
                        synchronized(this) { maxRequests = 16 }
                        promoteAndExecute()
                    }

                    cache = Cache(File(cacheDir, "sports_okhttp"), 10485760L)

                    RemoteConfig.getInstance().getLong("connection_timeout_seconds").takeUnless { it <= 0 }
                        ?.let { ArrayBounds.checkDuration(it, TimeUnit.SECONDS) }?.let { connectTimeout = it }

                    RemoteConfig.getInstance().getLong("read_timeout_seconds").takeUnless { it <= 0 }
                        ?.let { ArrayBounds.checkDuration(it, TimeUnit.SECONDS) }?.let { readTimeout = it }

                    val trustManagers = arrayOf<X509TrustManager>(TrustAllManager())
                    val sslContext = try {
                        SSLContext.getInstance("TLS")
                    } catch (e: KeyManagementException) {
                        null
                    } catch (e: NoSuchAlgorithmException) {
                        null
                    }
                    if (sslContext != null) {
                        try {
                            sslContext.init(null, trustManagers, SecureRandom())
                        } catch (e: KeyManagementException) {
                        } catch (e: NoSuchAlgorithmException) {
                        }
                        val sslSocketFactory = sslContext.socketFactory
                        val trustManager = trustManagers[0]
                        if (sslSocketFactory != sslSocketFactoryOrNull || trustManager != x509TrustManagerOrNull) {
                            routeDatabase = null
                        }
                        sslSocketFactoryOrNull = sslSocketFactory
                        certificateChainCleaner =
                            Platform.INSTANCE.buildCertificateChainCleaner(trustManager)
                        x509TrustManagerOrNull = trustManager
                    }

                    val verifier = PermissiveHostnameVerifier()
                    if (verifier != hostnameVerifier) {
                        routeDatabase = null
                    }
                    hostnameVerifier = verifier

                    val gzipInterceptor = GzipLogInterceptor()
                    interceptors.add(gzipInterceptor)

                    val serviceInterceptor = ServiceInterceptor(this@with)
                    interceptors.add(serviceInterceptor)

                    val selector = ProxySelector()
                    if (selector != proxySelector) {
                        routeDatabase = null
                    }
                    proxySelector = selector
                }.let(::HttpClient)
            }

            15 -> NewsFeedbackTracker()
            16 -> HypeDependencies()
            17 -> NewsBarVisibilityHolder(AppServices.getAppContext())
            24 -> {
                val context = AppServices.getAppContext()
                val lists = arrayOfNulls<ColorStateList>(HighlightColors.Kind.values().size)
                val highlight = ContextCompat.getColor(context, R.color.button_highlight)
                lists[0] = ColorStateList.valueOf(highlight)
                val highlightLight = ContextCompat.getColor(context, R.color.button_highlight_light)
                lists[1] = ColorStateList.valueOf(highlightLight)
                val accent = ContextCompat.getColor(context, R.color.news_accent)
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

            26 -> AppServices.getPreferences(17)

            else -> {
                AppServices.getAppContext()
                val prefs = AppServices.getPreferences(11)
                val deviceId = prefs.getString(SystemInfoUtils.PREF_DEVICE_ID, null)
                val deviceIdHash = prefs.getString(SystemInfoUtils.PREF_DEVICE_ID_HASH, null)
                if ((deviceId != null) && (deviceIdHash != null) && (SystemInfoUtils.hashId(deviceId) == deviceIdHash)) {
                    deviceId
                } else {
                    null
                }.let {
                    if (!it.isNullOrEmpty()) it
                    else {
                        val bytes = CharArray(0x40)
                        val generator = SecureRandom()
                        for (i in 0 until 32) {
                            with(generator.nextInt()) {
                                bytes[i * 2] = "0123456789abcdef"[(this and 0x0F)]
                                bytes[i * 2 + 1] = "0123456789abcdef"[(this shr 4) and 0x0F]
                            }
                        }
                        String(bytes).also {
                            AppServices.getPreferences(11).edit()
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
        if (!result.isSuccess) {
            FootballDataObserverConfig.initFailed = true
        }
    }

}
