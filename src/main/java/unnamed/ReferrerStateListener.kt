package unnamed

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/** Stores the install referrer under the setting "install_referrer" once the connection is set up, then closes it. */
class ReferrerStateListener : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = InstallReferrerTracker.client ?: return
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            AppServices.getConsent().setString("install_referrer", client.installReferrer.installReferrer)
        }
        client.endConnection()
        InstallReferrerTracker.client = null
    }

    override fun onInstallReferrerServiceDisconnected() {
        InstallReferrerTracker.client = null
    }
}
