// Stand-in for the ad SDK's config store (kept in the "ad_config" preferences of its context); the SDK is not available.
package unnamed

import android.content.Context

class AdConfigStore(@JvmField val context: Context) {
    class Holder(@JvmField val owner: AdConfigStore)
}
