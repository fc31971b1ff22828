/*
 * Records the picked URI as the chat header's MUC avatar image, logs it, and commits it through
 * the chat view model in a coroutine tied to that view model's scope.
 */
package com.opera.hype.chat

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.commit

class MucAvatarImagePicker(private val uri: Uri, private val uiContext: ChatHeaderBinder) {

    fun onImagePicked() {
        val pickedUri = uri
        Logger.getLogger("MucAvatarUi").debug("MUC avatar image picked: uri=$pickedUri")
        uiContext.imageUri = pickedUri
        val avatarViewModel = uiContext.chatViewModel.value
        // The commit runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        avatarViewModel.viewModelScope.launch { avatarViewModel.commit(pickedUri) }
    }
}
