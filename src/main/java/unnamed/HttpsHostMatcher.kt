package unnamed

import android.net.Uri
import java.util.Locale

// Accepts only https URIs whose host is one of the known deep link hosts.
class HttpsHostMatcher : UriFilter {

    override fun matches(uri: Uri): Boolean {
        return uri.scheme?.lowercase(Locale.ENGLISH) == "https" &&
                uri.host?.lowercase(Locale.ENGLISH) in MiscUtils.DYNAMIC_LINK_HOSTS
    }
}
