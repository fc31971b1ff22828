package unnamed

import android.content.Context
import android.view.View
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.browser.webview.SettingsWebView
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/** Takes the football JS bridge for the page it hosts. */
interface JsInterfaceHost {
    fun addJsInterface(jsInterface: BaseJsInterface)
}

/**
 * A football H5 page as the screens hold it: a [FootballWebHost] with the view to add to the
 * screen, a loading flag for the refresh indicator, reload and the JS bridge.
 */
class WebViewInterface internal constructor(private val host: FootballWebHost) : JsInterfaceHost {

    val webView: SettingsWebView get() = host.getWebView()

    /** The view holding [webView]; this is what a screen adds to its layout. */
    val container: View get() = webView.parent as View

    /** True while a page loads; fed from the host's load state while the container is in a window. */
    val loading = MutableStateFlow(false)

    init {
        container.doOnAttach { view ->
            view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                host.observeState().collect { state ->
                    loading.value = state is WebHost.LoadState.Progress || state == WebHost.LoadState.Loading
                }
            }
        }
    }

    fun canGoBack(): Boolean = host.canGoBack()

    fun goBack() = host.goBack()

    fun reload() = webView.reload()

    fun loadUrl(url: String) = host.loadUrl(url)

    fun setJsInterface(jsInterface: BaseJsInterface) = addJsInterface(jsInterface)

    override fun addJsInterface(jsInterface: BaseJsInterface) = host.addJsInterface(jsInterface)
}

/** Builds a [WebViewInterface] for a context and the url it will show. */
class WebViewInterfaceProvider @Inject constructor(private val connectionFactory: ConnectionFactory) {
    fun create(context: Context, url: String?): WebViewInterface =
        WebViewInterface(connectionFactory.create(context, url))
}
