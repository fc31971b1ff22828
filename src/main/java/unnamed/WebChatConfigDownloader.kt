/*
 * Downloads a WebChatConfig over HTTP and returns it validated, or null on a handled failure. The
 * GET runs on the IO dispatcher with the call factory of a Requester fetched from the Provider on
 * each download. Parsing and validation then run on the default dispatcher.
 */
package unnamed

import javax.inject.Provider
import android.net.Uri
import com.opera.hype.webchat.WebChatConfig
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.Call
import com.google.gson.Gson
import com.google.gson.JsonParseException
import unnamed.Logger.Companion.tag as logger
import okhttp3.Request

internal class WebChatConfigDownloader(
  private val dispatchers: DispatcherProvider,
  private val gson: Gson,
  private val requester: Provider<Requester>
) {
  /**
   * Wraps the OkHttp call factory so the Provider can supply it on demand.
   */
  class Requester(val callFactory: Call.Factory)

  suspend fun download(uri: Uri): WebChatConfig? {
    return try {
      val response = withContext(dispatchers.io()) {
        val callFactory = requester.get().callFactory
        callFactory.newCall(Request.Builder().url(uri.toString()).get().build()).await()
      }
      if (!response.isSuccessful) {
        logger("WebChat").warn("Got error while fetching the config: code=${response.code}")
        // The body of an unsuccessful response is never read, so the response is closed here.
        response.close()
        return null
      }
      withContext(dispatchers.default()) {
        val config = response.body?.string()
        gson.fromJson(config, WebChatConfig::class.java).validate()
      }
    } catch (e: IllegalArgumentException) {
      // Request.Builder.url throws this for a malformed URL; the message falls back to "Bad
      // config" when absent.
      DebugAssert.assertOrThrow(e.message ?: "Bad config", e, true)
      null
    } catch (e: IOException) {
      logger("WebChat").error(e, "Failed fetching the config")
      null
    } catch (e: JsonParseException) {
      logger("WebChat").error(e, "Failed deserealizing the config")
      null
    }
  }
}
