package unnamed

import android.view.View
import com.opera.hype.chat.ChatHeaderBinder
import com.opera.hype.chat.MucAvatarImagePicker

/**
 * A click chosen by [kind], with [target] as its context. Kind 29: the "try again" action of the
 * failed group picture upload; the last picked image is uploaded again.
 */
class IndexedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            29 -> {
                val binder = target as ChatHeaderBinder
                val uri = binder.imageUri ?: return
                MucAvatarImagePicker(uri, binder).onImagePicked()
            }
        }
    }
}
