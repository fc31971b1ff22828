package unnamed

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.opera.hype.chat.settings.ChangeChatPermissionsFragment
import com.opera.hype.chat.settings.ChangeChatPermissionsViewModel

internal class ChatPermissionsObserver(
    private val view: View,
    private val fragment: ChangeChatPermissionsFragment
) : UiActionListener<ChangeChatPermissionsViewModel.ChangeChatPermissionsEvent> {
    override fun accept(t: ChangeChatPermissionsViewModel.ChangeChatPermissionsEvent) {
        // Success closes this screen by navigating up. An error shows a long toast and keeps the
        // screen open. Other events are ignored.
        when (t) {
            is ChangeChatPermissionsViewModel.ChangeChatPermissionsEvent.ChangeChatNoError ->
                fragment.findNavController().navigateUp()
            is ChangeChatPermissionsViewModel.ChangeChatPermissionsEvent.ChangeChatShowErrorMessage ->
                Toast.makeText(view.context, t.message.translate(view.context), Toast.LENGTH_LONG).show()
            else -> {}
        }
    }
}
