package unnamed

import android.content.Context
import android.webkit.WebSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The shared OkHttp client's interceptor: requests that carry no User-Agent go out with the app's
 * (WebViewHelper.buildUserAgent over the system WebView's default agent).
 */
class ServiceInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("User-Agent") != null) {
            return chain.proceed(request)
        }
        val agent = WebViewHelper.userAgent
            ?: WebViewHelper.buildUserAgent(WebSettings.getDefaultUserAgent(context)).also { WebViewHelper.userAgent = it }
        return chain.proceed(request.newBuilder().header("User-Agent", agent).build())
    }
}
