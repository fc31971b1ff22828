/*
 * Suspends until the chat's access mode is known, then applies the share item to the input bar.
 * Text is applied in every mode except read-only, while images and forwarding are skipped when
 * user media is not allowed.
 */
package com.opera.hype.chat

import android.net.Uri
import com.opera.hype.share.ShareItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// Puts shared text, images and a shared message into the input bar, as far as the chat's access mode allows
internal class HandleShareAction(
    private val fragment: DefaultInputBarFragment,
    private val item: ShareItem
) {
    suspend operator fun invoke() {
        // Waits for the first non-null mode and uses only that one value; later mode changes do
        // not affect this share.
        val mode = fragment.viewModel.accessMode.filterNotNull().first()
        // In read-only mode nothing is applied, not even the text.
        if (mode == ChatInfo.ChatInputAccessMode.READ_ONLY) {
            return
        }
        // Empty shared text leaves whatever is already in the input field.
        if (item.text.length > 0) {
            fragment.views.inputText.setText(item.text)
        }
        if (mode != ChatInfo.ChatInputAccessMode.NO_USER_MEDIA && item.imageUris.isNotEmpty()) {
            // A single image goes to imageUri, while two or more go through addImages.
            if (item.imageUris.size == 1) {
                val viewModel = fragment.viewModel
                val uri: Uri = item.imageUris[0]
                viewModel.imageUri.value = uri
            } else {
                fragment.viewModel.addImages(item.imageUris)
            }
        }
        // Forwarding the shared message is blocked in the same mode as images.
        if (mode != ChatInfo.ChatInputAccessMode.NO_USER_MEDIA) {
            val messageId = item.messageId
            if (messageId != null) {
                val viewModel = fragment.viewModel
                viewModel.messageSenderHub.forwardMessage(messageId, viewModel.chatId)
            }
        }
    }
}
