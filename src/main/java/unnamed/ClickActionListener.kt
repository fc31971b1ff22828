/*
 * Routes a click by kind. Kind 0 shows the avatar-change dialog on the account fragment. Any other
 * kind tracks a retry stat and then calls onRetry on the web chat view model.
 */
package unnamed

import android.view.View
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountFragment

class ClickActionListener(val target: BaseShareFragment,val kind:Int) : View.OnClickListener{
    override fun onClick(view: View) {
        when(kind){
            // The cast throws ClassCastException if target is not the fragment type that matches
            // kind.
            0->(target as HypeAccountFragment).apply {
                ChangeAvatarDialogFragment().show(childFragmentManager, "change_avatar_dialog")

            }
            else->(target as WebChatFragment).apply {
                viewModel.apply {
                    stats.track(StatsEvent.WebChat.RetryClicked)
                    onRetry()
                }
            }
        }
    }

}
