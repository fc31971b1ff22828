/*
 * Subclass of ChatMessageActions that passes all seven constructor arguments through unchanged.
 * Its nested Factory receives only the chat id, fragment and meme-editor UI, so an implementation
 * must supply the remaining arguments itself.
 */
package com.opera.hype.chat;

import org.jetbrains.annotations.NotNull;

import unnamed.EditMemeUi;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import unnamed.StatsManager;

public final class ChatSessionFragment extends ChatMessageActions {
   public ChatSessionFragment(androidx.fragment.app.Fragment fragment, ChatFragment.ChatActions chatActions, MessageSenderHub messageSender, ImageUrlBuilder urlBuilder, EditMemeUi editMemeUi, StatsManager repository, String deleteSelection) {
      super(fragment, chatActions, messageSender, urlBuilder, editMemeUi, repository, deleteSelection);
   }

   public interface Factory {
      @NotNull
      ChatSessionFragment create(@NotNull String chatId, @NotNull androidx.fragment.app.Fragment fragment, @NotNull EditMemeUi editMemeUi);
   }
}
