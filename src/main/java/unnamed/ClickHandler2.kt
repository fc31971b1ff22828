/*
 * Serves as one click listener for several screens, choosing behaviour by kind and casting target
 * to the class that kind expects. A target that does not match its kind throws ClassCastException
 * on click. Kinds 0 to 3 handle onboarding, the overflow menu, browser search and web chat retry;
 * any other kind opens the username dialog on an account fragment.
 */
package unnamed

import android.net.Uri
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import com.opera.hype.user.UsersOnboardingFragment
import com.opera.hype.view.BottomContextMenuView
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountFragment

class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val webChatFragment = target as WebChatFragment
                webChatFragment.viewModel.apply {
                    stats.track(StatsEvent.WebChat.RetryClicked)
                    onRetry()
                }
            }
           2 -> {
                val browserFragment = target as WebBrowserFragment
                val bvm = browserFragment.viewModel
                bvm.url.value?.let {
                    val uri = Uri.parse(it)
                    val completeUrl = if (uri.scheme.isNullOrEmpty()) {
                        Uri.parse("https://$it").toString()
                    } else {
                        uri.toString()
                    }
                   bvm.dispatch(SearchContract.Action.Search(completeUrl))
                }
            }

            0 -> {
               target as UsersOnboardingFragment
                target.markOnboardingAcknowledged()
                target.findNavController().navigateUp()
            }
            
         // Builds a popup from overflowItems, anchored at the clicked view, so v must be non-null;
         // each item's click forwards its action to menuItemClickListener, which must be set, and
         // returns true to mark the click handled.
         1 -> {
                val frag: BottomContextMenuView = target as BottomContextMenuView
                val actions = frag.overflowItems
                PopupMenu(frag.context, v!!).apply {
                    actions.forEach { action ->
                        val menuItem = menu.add(Menu.NONE, action.itemId, Menu.NONE, action.title)
                        menuItem.icon = action.icon
                        menuItem.isEnabled = action.isEnabled
                        menuItem.isVisible = action.isVisible
                        menuItem.setOnMenuItemClickListener {
                            frag.menuItemClickListener!!.onMenuItemClick(action)
                            true
                        }
                    }
                }.show()
            }
            else -> {
                val frag: HypeAccountFragment = target as HypeAccountFragment
                frag.showUsernameDialog()
            }
        }

    }
}
