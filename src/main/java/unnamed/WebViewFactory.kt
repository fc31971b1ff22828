package unnamed

import android.content.Context
import android.view.ViewGroup
import com.opera.android.apexfootball.databinding.FragmentFootballH5Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Puts a football H5 page into a [FragmentFootballH5Binding]: the page fills the swipe-refresh layout. */
object WebViewFactory {
    fun create(
        host: FragmentFootballH5Binding,
        context: Context,
        coroutineScope: CoroutineScope,
        connectionFactory: ConnectionFactory,
        initialUrl: String?,
        refreshCallback: () -> Unit,
    ): WebViewInterface {
        val webViewInterface = WebViewInterface(connectionFactory.create(context, initialUrl))
        val swipeRefresh = host.swipeRefresh
        // The host's own web view takes the page's place: the swipe layout scrolls its first child.
        swipeRefresh.removeView(host.webView)
        swipeRefresh.addView(
            webViewInterface.container,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        swipeRefresh.setOnRefreshListener { refreshCallback() }
        webViewInterface.loading
            .onEach { swipeRefresh.isRefreshing = it }
            .launchIn(coroutineScope)
        return webViewInterface
    }
}

/**
 * The match pages' JS bridge: reports the environment and bridge version as client name and version,
 * and the client info JSON from [clientInfoProvider]. The page is a tab of the match details, so
 * closing it from the page is left to the details screen.
 */
class SportsJsInterface(
    private val coroutineScope: CoroutineScope,
    private val environment: String,
    private val version: String,
    private val clientInfoProvider: () -> String,
) : BaseJsInterface() {
    override fun getClientName(): String = environment

    override fun getClientVersion(): String = version

    fun getClientInfo(): String = clientInfoProvider()

    override fun close() {}
}

/** The client's name and version as a JSON object; [skipToken]: this client info holds no token. */
fun ClientInfo.toJsonString(skipToken: Boolean): String =
    org.json.JSONObject()
        .put("appName", appName())
        .put("appVersion", appVersion())
        .toString()
