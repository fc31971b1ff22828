/*
 * A click listener shared by two screens. Kind zero tracks a retry click and retries the web chat,
 * and any other kind opens the username dialog on the account fragment.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountFragment

class FragmentClickListener2(private val fragment: Fragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The cast throws if kind is zero but the fragment is not a web chat fragment.
                val viewModel = (fragment as WebChatFragment).viewModel
                viewModel.stats.track(StatsEvent.WebChat.RetryClicked)
                viewModel.onRetry()
            }

            else ->
                (fragment as HypeAccountFragment).showUsernameDialog()
        }
    }
}
