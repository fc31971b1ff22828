// Stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served for this build, and the Dynamic Links
// service has been shut down): the link builder keeps the link's parameters in bundles as the SDK does, checks
// them, and the short-link call always fails with an ApiException, so callers fall back to the long link.
package unnamed

import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Makes dynamic link builders; [apiKey] is the Firebase project's web API key. */
class DynamicLinkBuilderFactory(private val apiKey: String?) {
    fun createDynamicLink() = Builder(apiKey)

    /** [linkParameters] are the link's own parameters, kept under "parameters" in [builderParameters]. */
    class Builder(apiKey: String?) {
        val linkParameters = Bundle()
        val builderParameters = Bundle().apply {
            apiKey?.let { putString("apiKey", it) }
            putBundle("parameters", linkParameters)
        }
        val client = DynamicLinksClient()
    }
}

class DynamicLinksClient {
    val api = Api()

    /** The short-link service, which is not available. */
    class Api {
        fun doWrite(call: ShortLinkCall): Task<ShortLinkResult> =
            Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Dynamic Links is not available")))
    }

    class ShortLinkCall(val parameters: Bundle)

    companion object {
        /** Requires a domain URI prefix (https://...) and a link. */
        fun checkParameters(parameters: Bundle) {
            val prefix = parameters.getString("domainUriPrefix")
            require(prefix != null && Uri.parse(prefix).scheme == "https") { "FDL domain URI prefix is missing or not https: $prefix" }
            val link = parameters.getBundle("parameters")?.get("link")
            require(parameters.get("dynamicLink") != null || link != null) { "Link must be set." }
        }
    }
}

class ShortLinkResult(val shortLink: Uri)
