package unnamed

import android.view.View
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountFragment

class FragmentClickListener(private val fragment: FragmentHost, private val kind: Int) :
    View.OnClickListener {
    /**
     * kind 0 requires a WebChatFragment host; any other value casts to HypeAccountFragment and
     * throws ClassCastException on mismatch.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val viewModel = (fragment as WebChatFragment).viewModel
                viewModel.eventTracker.track(TrackedEvent.WebChat.Retry)
                viewModel.retry()
            }

            else ->
                (fragment as HypeAccountFragment).showUsernameDialog()
        }
    }
}
