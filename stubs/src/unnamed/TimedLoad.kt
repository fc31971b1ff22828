// Stand-in for the ad SDK's timed load (an ad load whose listener gets a failure when [timeout] fires first); not available.
package unnamed

import android.os.Handler

class TimedLoad(
    @JvmField val listener: Callback<LoadResult>,
    @JvmField val handler: Handler,
    @JvmField val timeout: Runnable,
)
