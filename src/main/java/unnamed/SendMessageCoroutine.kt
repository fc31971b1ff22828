/*
 * Sends the attached media with the typed text, passing null when the text is empty or only
 * whitespace.
 */
package unnamed

import android.net.Uri
import com.opera.hype.chat.ChatInputViewModel

suspend fun ChatInputViewModel.sendMessage(attachedMedia: Uri?,
                                           typedText: CharSequence) {
    val messageText = typedText.takeIf { !it.isBlank() }

    send(attachedMedia, messageText)
}
