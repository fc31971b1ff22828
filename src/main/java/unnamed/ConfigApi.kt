/*
 * Sends a config request as JSON over HTTPS POST to the server's /api path and parses the reply
 * into a ConfigResponse. Each failure returns null instead of throwing: a network IOException, a
 * non-2xx status or malformed JSON.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ConfigApi(val gson: Gson, val callFactory: Call.Factory) {

    suspend fun getConfig(configRequest: ConfigRequest, server: HostConfig): ConfigResponse? {
        val requestBody = gson.toJson(configRequest).toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url("https://${server.host}:${server.port}/api").header("content-type", "application/json").method("POST", requestBody).build()
        val resp = try {
            callFactory.newCall(request).await()
        } catch (e: IOException) {
            Logger.get("ConfigApi").warn(null, "Unable to fetch config - IOException")
            return null
        }
        if (!resp.isSuccessful) {
            // The body is never read on this path, so the response is closed here.
            resp.close()
            return null
        }
        // Reading the body as a string also closes it, and a missing body passes null to Gson,
        // which yields null.
        val responseString = resp.body?.string()
        try {
            return gson.fromJson(responseString, ConfigResponse::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.get("Net").error(e.toString())
            return null
        }
    }
}
