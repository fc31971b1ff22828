package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.JsonReader
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.page.FavouritePageType
import com.opera.app.sports.ads.AdsConfigManager as AdCacheManager
import com.opera.app.sports.ads.AdItem
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Provider as ValueProvider
import org.json.JSONArray
import org.json.JSONException

/**
 * Each method picks its behaviour from mode, so one instance serves one role; modes with no match
 * fall to the else branch.
 */
class MultiTaskAdapter(val mode: Int) : ValueProvider<Any?>, LazyValue.Factory<Any?>, PageFragmentFactory,
    JsonArrays.ElementReader, LinkPreviewViewHolder.Decorator,
    java.util.function.Predicate<Any?> {

    override fun create(): Any? = get()

    override fun get(): Any? {
        return when (mode) {
            17 -> AppSettings()

            18 -> {
                val context = AppServices.getAppContext()
                val builder = ImagePipeline.Builder(context)
                builder.setClientProvider(ClientProvider(AppServices.lazyDataStore.get() as okhttp3.OkHttpClient))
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
                val preferences = AppServices.getSharedPreferences2(11)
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

    // accept: the ad SDK's own OM SDK JS-library update (its ad-server download and callback); the library code stays out (issue 12)

    // Failures are ignored.
    fun onException(exception: Exception) {}

    override fun onBindingCreated(binding: LinkPreviewBinding) {
        ImageCorners.shared.applyTo(binding.image, ImageCorners.Style.CAPTIONED)
    }

    // The Firebase component-registrar factories (modes 0 to 5 of transform), the library-version extractor,
    // the remote-config fetch continuations, datatransport's next-call-time cursor reader (apply), In-App
    // Messaging's cache-write callback (run), Crashlytics' report parser (parse), androidx.transition's listener
    // notification and Compose's sRGB transfer function held only those libraries' own lambdas: dropped.

    override fun test(item: Any?): Boolean {
        return when (mode) {
            21 -> (item as AdItem).isExpired()
            22 -> !AdCacheManager.AdsConfigCache
                .isEnabled((item as AdCacheManager.AdPlacementCache).first.placement.pid)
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
