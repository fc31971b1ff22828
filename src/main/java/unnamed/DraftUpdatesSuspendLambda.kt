/*
 * Saves a non-null draft, or deletes the chat's stored draft when given null.
 */
package unnamed

import com.opera.hype.chat.ChatInputViewModel

  suspend fun ChatInputViewModel.updateDraftMessage(draftMessage : DraftMessage?){
    if (draftMessage != null) {
      draftRepository.dao.saveDraft(draftMessage)
    } else {
      draftRepository.dao.deleteDraft(chatId)
    }
  }
