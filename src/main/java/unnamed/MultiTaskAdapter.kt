package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.JsonReader
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.page.FavouritePageType
import com.opera.app.sports.ads.AdsConfigManager
import com.opera.app.sports.ads.AdItem
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Provider
import org.json.JSONArray
import org.json.JSONException

/**
 * Each method picks its behaviour from mode, so one instance serves one role; modes with no match
 * fall to the else branch.
 */
class MultiTaskAdapter(val mode: Int) : Provider<Any?>, LazyValue.Factory<Any?>, PageFragmentFactory,
    JsonArrays.ElementReader, LinkPreviewViewHolder.Decorator,
    java.util.function.Predicate<Any?> {

    override fun create(): Any? = get()

    override fun get(): Any? {
        return when (mode) {
            17 -> AppSettings()

            18 -> {
                val context = AppServices.getAppContext()
                val builder = ImagePipeline.Builder(context)
                builder.setClientProvider(ClientProvider(AppServices.lazyOkHttpClient.get() as okhttp3.OkHttpClient))
                builder.allowHardware = false
                builder.build()
            }

            19 -> {
                AppServices.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            }

            else -> {
                // The result is discarded; only the stored server value or the default decides the
                // answer.
                val lowPerfDevice = SystemInfoUtils.lowPerfDevice
                val preferences = AppServices.getSharedPreferences(11)
                // contains() is checked first because getBoolean alone would turn a missing entry
                // into false and hide the default.
                if (preferences.contains("sysutil.low_perf_server_config")) {
                    preferences.getBoolean("sysutil.low_perf_server_config", false)
                } else {
                    SystemInfoUtils.lowPerfDefault.get() as Boolean?
                }
            }
        }
    }

    // accept: the ad SDK's own OM SDK JS-library update (its ad-server download and callback); the library code stays out
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun apply(value: Any?): Any? {
        // Reads only the first column of the next row; an empty cursor gives null. The cursor is
        // not closed here.
        val cursor = value as Cursor
        val encoding = Registry.encoding
        return if (!cursor.moveToNext()) null else cursor.getLong(0)
    }

    override fun notifyListener(listener: SceneTransition.Listener, transition: SceneTransition, reverse: Boolean) =
        listener.onNotified(transition)

    override fun accept(value: Any?) {
        val modifiedAt = value as Long
        val scripts = AdVerificationUtils.scripts
        val vendors = VendorRegistry.vendors
        val lastModified = (null as AdConfigStore.Holder).owner.context
            .getSharedPreferences("ad_config", 0)
            .getLong("OmIdJsLibLastModified", 0L)
        // A stored 0 means no timestamp was saved, so nothing is downloaded then; only a saved
        // time strictly older than modifiedAt triggers a download.
        if (lastModified != 0L && Date(lastModified).compareTo(Date(modifiedAt)) < 0) {
            Downloader.download(
                "https://res.adserver.example/om/omjs/Service/omsdk-v1.js",
                CallbackDispatcher(AdVerificationUtils.JsLibCallback(), 4),
                1,
                4
            )
        }
    }
    */

    // Failures are ignored.
    fun onException(exception: Exception) {}

    override fun onBindingCreated(binding: LinkPreviewBinding) {
        ImageCorners.shared.applyTo(binding.image, ImageCorners.Style.CAPTIONED)
    }

    // The Firebase component-registrar factories (modes 0 to 5 of transform), the library-version extractor,
    // the remote-config fetch continuations, datatransport's next-call-time cursor reader (apply), In-App
    // Messaging's cache-write callback (run), Crashlytics' report parser (parse), androidx.transition's listener
    // notification and Compose's sRGB transfer function held only those libraries' own lambdas: dropped.
    /* First-commit lines of library code dropped from this class, kept out of the build:
    /**
     * sRGB encoding curve: linear below the threshold, a power curve above it.
     * The sign of [x] is kept.
     */
    override fun transfer(x: Double): Double {
        val magnitude = if (x < 0.0) -x else x
        val value: Double
        val divisor: Double
        // At the threshold both branches meet: 0.0031308 * 12.92 is about 0.04045. Dividing by
        // 0.9478 is multiplying by 1.055, so x = -0.5 gives -(1.055 * 0.74915 - 0.055), about
        // -0.7354.
        if (magnitude >= 0.0031308049535603718) {
            value = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095
            divisor = 0.9478672985781991
        } else {
            value = magnitude
            // Dividing by this is multiplying by 12.92, so 0.001 maps to 0.01292.
            divisor = 0.07739938080495357
        }
        return Math.copySign(value / divisor, x)
    }

    override fun run() {
        SharedUtils.logDebug("Wrote to cache")
    }

    override fun transform(container: Components): Any? {
        return when (mode) {
            0 -> AbtRegistrar.a(container)
            1 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            2 -> TransportRegistrar.c(container)
            3 -> FirebaseInstallationsRegistrar.a(container)
            4 -> {
                val versions = container.getSet(VersionEntry::class.java)
                // The second check inside the lock stops two threads that both saw null from each
                // creating a registry.
                val registry = VersionRegistry.instance ?: synchronized(VersionRegistry::class.java) {
                    VersionRegistry.instance ?: VersionRegistry().also { VersionRegistry.instance = it }
                }
                UserAgentBuilder(versions, registry)
            }

            else -> FirebaseSessionsRegistrar.c(container)
        }
    }
    */

    override fun test(item: Any?): Boolean {
        return when (mode) {
            21 -> (item as AdItem).isExpired()
            22 -> !AdsConfigManager.AdsConfigCache
                .isEnabled((item as AdsConfigManager.AdPlacementCache).first.placement.pid)
            // True once the listener has been garbage collected, so cleared entries can be
            // filtered out.
            23 -> ((item as androidx.core.util.Pair<*, *>).first as WeakReference<*>).get() == null
            else -> !(item as AdItem).finished
        }
    }

    override fun createFragment(pageInfo: BasePageInfo): Fragment {
        return when (mode) {
            0 -> {
                when ((pageInfo as FavouritePageInfo).pageType) {
                    FavouritePageType.Matches -> FavouriteMatchesFragment()
                    FavouritePageType.Tournaments -> FavouriteTournamentsFragment()
                    FavouritePageType.Teams -> FavouriteTeamsFragment()
                }
            }

            else -> {
                val teamPageInfo = pageInfo as TeamDetailPageInfo
                val fragment: Fragment = FootballTeamH5PageFragment()
                // Passing page info through arguments lets the system restore it when it recreates
                // the fragment.
                fragment.arguments = bundleOf("football_page_info" to teamPageInfo)
                fragment
            }
        }
    }

    // The Facebook feature-manager callbacks (app-events and auto-events start) held only that SDK's own
    // lambdas: dropped.
    /* First-commit lines of library code dropped from this class, kept out of the build:
    override fun extract(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        // Checks run in order and the first match wins, so a device reporting several features
        // gets the earliest label. Phones and anything unmatched get an empty string.
        return when {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"

            context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"

            context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"

            (sdkInt >= 26 && context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) -> "embedded"

            else -> ""
        }
    }

    override fun h(enabled: Boolean) {
        when (mode) {
            3 -> {
                val features = AppEventsFeatures.instance
                // Disabling does nothing; only true starts anything.
                if (enabled) {
                    val state = com.facebook.appevents.p.a
                    // Once CrashShield marks the class as crashing, the call is skipped. Any
                    // throwable is handed to CrashShield and does not propagate.
                    if (!CrashShield.isObjectCrashing(com.facebook.appevents.p::class.java)) {
                        try {
                            val featureManager = com.facebook.internal.i.a
                            val callback = com.facebook.appevents.o()
                            com.facebook.internal.i.f.add(callback)
                            com.facebook.internal.i.c()
                        } catch (throwable: Throwable) {
                            CrashShield.handleThrowable(com.facebook.appevents.p::class.java, throwable)
                        }
                    }
                }
            }

            else -> {
                if (enabled) {
                    val tracker = AutoEventsTracker.instance
                    if (!CrashShield.isObjectCrashing(AutoEventsTracker::class.java)) {
                        try {
                            AutoEventsTracker.enabled = true
                            AutoEventsTracker.instance.start()
                        } catch (throwable: Throwable) {
                            CrashShield.handleThrowable(AutoEventsTracker::class.java, throwable)
                        }
                    }
                }
            }
        }
    }
    */

    @Throws(JSONException::class)
    override fun read(
        array: JSONArray,
        index: Int
    ): Any? {
        val item = array.getJSONObject(index)
        val eventType = item.getString("event_type")
        // 0 stays as the no-match value, so an unknown event_type returns null.
        var type = 0
        for (candidate in 1..9) {
            if (EventTypes.toName(candidate) == eventType) {
                type = candidate
                break
            }
        }
        if (type != 0) {
            // Ordinals 3 to 5 have no case here and also return null.
            when (type - 1) {
                0 -> return NewsFeedbackTracker.ArticleEventImpl(item)
                1 -> return NewsFeedbackTracker.ArticleEvent(2, item)
                2 -> return NewsFeedbackTracker.DurationEvent(item)
                6 -> return NewsFeedbackTracker.OriginEvent(item)
                7 -> return NewsFeedbackTracker.AdImpressionEvent(8, item)
                8 -> return NewsFeedbackTracker.AdClickEvent(9, item)
            }
        }
        return null
    }
}
