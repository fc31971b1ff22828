package unnamed

import androidx.fragment.app.Fragment

/** Headless fragment of MainActivity: each resume brings every push channel's token registration up to date. */
class PushTokenRefreshController : Fragment() {
    override fun onResume() {
        super.onResume()
        for (channel in AppServices.getChannelRegistry().mChannels.values) {
            channel.syncRegistration()
        }
    }
}
