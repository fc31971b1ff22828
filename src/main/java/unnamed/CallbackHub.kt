package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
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
import com.opera.app.sports.browser.OpenUrlOperation
import org.json.JSONException
import org.json.JSONObject
import java.net.URLConnection
import java.util.function.Predicate
import javax.inject.Provider as ValueProvider

/**
 * One class serves many callbacks; the constructor's type picks the branch in each method, and any
 * type not named falls to the else branch.
 */
class CallbackHub(val type: Int) :
    ValueConsumer,
    LazyValue.Factory<Any?>,
    AppLinkData.CompletionHandler,
    java.util.function.Function<Any?, Any?>,
    Predicate<Any?>,
    PageAdSection.AdFactory,
    AdFragmentFactory,
    ValueProvider<Any?> {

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
            // kind 11: RxJava's own Completable callback; the library code stays out (issue 12)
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
        val reason = value.error.message
    }

    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val uri = appLinkData?.targetUri?.toString()
        // Only article links are handled; the URI goes to the main thread because the callback may
        // arrive on another one.
        if ((uri != null) && uri.startsWith("op-sports://article")) {
            MainThread.post { OpenUrlOperation.handleDeepLink(Uri.parse(uri)) }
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

    override fun test(value: Any?): Boolean {
        return when (type) {
            // Type 10 passes only false values.
            10 -> !(value as Boolean)
            else -> (value as AdItem).isExpired()
        }
    }
}
