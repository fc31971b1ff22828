/*
 * Selection callback that forwards every selection change from the chat presenter to the owning
 * fragment's view model.
 */
package com.opera.hype.chat;

public final class ChatCloseListener implements ChatFragmentPresenter.SelectionCallback {
   public final ChatMessagesFragment owner;

   @Override
   public final void onSelectionChanged() {
      ChatMessagesFragment.Companion companion = ChatMessagesFragment.Companion;
      this.owner.getViewModel().onSelectionChanged();
   }

   public ChatCloseListener(ChatMessagesFragment owner) {
      this.owner = owner;
   }
}
