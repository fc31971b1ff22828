/*
 * Fragment that shows the befriend and block actions for a chat with another user, identified by
 * the "userId" argument. Dependencies are injected in onAttach before anything else runs.
 * onViewCreated then looks up the four required child views and attaches the click listeners to
 * the two buttons. It throws if any of those views is missing.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.opera.hype.HypePreferences as UserPreferences
import kotlinx.coroutines.CoroutineScope
import com.opera.app.sports.R

class BlockUserActionsFragment : Fragment(R.layout.hype_chat_with_stranger_actions_fragment) {
    lateinit var viewModel: ActionsViewModel
    lateinit var preferences: UserPreferences
    lateinit var statsManager: StatsManager
    val userId: String by requireArgument("userId")
    /**
     * The held dialog is cleared through autoCleared, with AlertDialog::dismiss passed as its
     * cleanup.
     */
    var blockUserConfirmationDialog: AlertDialog by autoCleared(AlertDialog::dismiss)
    lateinit var mainScope: CoroutineScope

    companion object {}

    /** Blocks the peer of this chat (the confirmed choice of the block dialog). */
    suspend fun confirm() = viewModel.block(userId)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before any later
        // lifecycle callback reads them.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requiredId is reassigned before each lookup, so the exception below names the first view
        // that was not found.
        var requiredId = R.id.action_befriend
        (ViewBindings.findChildViewById(view, requiredId) as Button?)
                ?.let { befriendAction ->
                    requiredId = R.id.action_block_user
                    (ViewBindings.findChildViewById(view, requiredId) as Button?)?.let { blockUserAction ->
                        requiredId = R.id.actions_separator
                        ViewBindings.findChildViewById<View>(view, requiredId)?.let { separator ->
                            requiredId = R.id.actions_shadow
                            ViewBindings.findChildViewById<View>(view, requiredId)?.let { shadow ->
                                HypeChatWithStrangerActionsFragmentBinding(view as ConstraintLayout, befriendAction, blockUserAction,
                                        separator, shadow)
                                // The befriend and block buttons get different listener classes;
                                // each is given this fragment and its own selector.
                                befriendAction.setOnClickListener(ActionClickListener3(this, 17))
                                blockUserAction.setOnClickListener(ViewClickHandler2(this, 1))
                                // Returning here skips the throw. Any null lookup makes the outer
                                // let yield null, which triggers it.
                                return
                            }
                        }
                    }
                } ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(requiredId)}")

    }
}
