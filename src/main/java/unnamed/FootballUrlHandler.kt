package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.opera.app.sports.browser.webview.SettingsWebView

/**
 * The external url handler of a football web page: [callbackName] is appended to football links
 * as FOOTBALL_CALLBACK (see WebViewContainer.handleFootballUri).
 */
class FootballUrlHandler(val callbackName: String?) : WebViewContainer.ExternalUrlHandler

/** The names the football pages call the client back by. */
object CallbackNames {
    /** The name of the football JS bridge (FootballWebHost.addJsInterface), used when none is given. */
    fun defaultName(): String = "football"
}

/** A url a football page asks the client to open. */
class OpenUrlRequest {
    lateinit var url: String
}

/** Posted on the event bus just before the client opens a url a football page asked for. */
class PreOpenUrlEvent

/** Opens links no in-app page handles with the apps that can view them. */
object ExternalUrls {
    /** Starts a viewer for [url]; false when no app can view it. */
    fun tryOpen(url: String): Boolean {
        val context: Context = AppServices.getAppContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}

/** The web view of the football pages. */
class FootballSportsWebView(context: Context) : SettingsWebView(context, null)
