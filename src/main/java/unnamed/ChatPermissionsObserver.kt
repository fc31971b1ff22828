/*
 * Handles events from the chat-permissions view model. A successful change closes the screen by
 * navigating up, and an error shows its message, translated with the view's context, as a long
 * toast. Any other event is ignored.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.opera.hype.chat.settings.ChangeChatPermissionsFragment
import com.opera.hype.chat.settings.ChangeChatPermissionsFragmentViewModel

/**
 * The view is used only for its context, which both translates the error message and shows the
 * toast.
 */
internal class ChatPermissionsObserver(
    private val view: View,
    private val fragment: ChangeChatPermissionsFragment
) : UiActionListener<ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent> {
    override fun accept(t: ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent) {
        when (t) {
            is ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent.ChangeChatNoError ->
                fragment.findNavController().navigateUp()
            is ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent.ShowErrorMessage ->
                Toast.makeText(view.context, t.message.translate(view.context), Toast.LENGTH_LONG).show()
            else -> {}
        }
    }
}
