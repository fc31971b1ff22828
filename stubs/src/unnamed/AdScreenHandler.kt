// Stand-in for the AdX SDK's full-screen ad screen (its activity, its close options and whether a close is waiting);
// not available.
package unnamed

import android.app.Activity

class AdScreenHandler(@JvmField val activity: Activity, @JvmField val options: Options) {
    /** Set when the ad may be closed once the current step ends. */
    @JvmField var closePending = false

    /** Whether the close button may end the ad early. */
    class Options(@JvmField val enabled: Boolean)
}
