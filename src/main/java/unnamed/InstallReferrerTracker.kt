package unnamed

import com.android.installreferrer.api.InstallReferrerClient

/** Holds the one Install Referrer connection of the process; null until the home set-up opens it. */
object InstallReferrerTracker {
    @JvmField
    var client: InstallReferrerClient? = null
}
