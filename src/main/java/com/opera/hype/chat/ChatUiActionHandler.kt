/*
 * Turns ChatMessagesViewModel view events into UI work on the messages RecyclerView of the owning
 * fragment. Scroll events move the list and mark the reached row as selected in the adapter. The
 * other events show a toast or a pinned-message dialog. When an ID lookup finds no row in the
 * adapter's current snapshot, control goes back to the view model through scrollToMessage.
 */
package com.opera.hype.chat

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.message.MessageItem
import unnamed.MessageAdapter
import unnamed.ShowDialogListener
import unnamed.UiActionListener

class ChatUiActionHandler(private val fragment: ChatMessagesFragment, private val messageList: MessageAdapter) : UiActionListener<ChatMessagesViewModel.ViewEvent> {

    /**
     * The when covers every event type the handler knows about, and each branch works on the
     * fragment's binding, so calls need the fragment's view to exist.
     */
    override fun accept(uiAction: ChatMessagesViewModel.ViewEvent) {
        when (val e = uiAction) {
            ChatMessagesViewModel.ViewEvent.Idle -> with(ChatMessagesFragment) {
                val messages = fragment.binding.messages
                // It only scrolls back when the list is at rest, so a drag or fling the user has
                // started is not cut off.
                if (messages.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    with(messages) {
                        // Smoothly scroll back to the first item
                        val scroller = ChatMessagesFragment.EndSnappingSmoothScroller(context)
                        scroller.targetPosition = 0
                        layoutManager?.startSmoothScroll(scroller)
                    }
                }
            }
            is ChatMessagesViewModel.ViewEvent.Done -> {
                // A fragment that is detached has no context; the toast is then skipped and
                // nothing else happens.
                fragment.context?.let { ctx ->
                    Toast.makeText(
                        ctx,
                        R.string.hype_chat_cannot_load_message_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is ChatMessagesViewModel.ViewEvent.ScrollToMessage -> with(ChatMessagesFragment) {
                // The view model has already worked out the adapter position, so the list jumps
                // there without an animation and that row is selected.
                val position = e.positionInAdapter
                fragment.binding.messages.scrollToPosition(position)
                messageList.select(position)
            }
            is ChatMessagesViewModel.ViewEvent.TryScrollToId -> {
                val adapterList = messageList.snapshot()
                // The search runs over the adapter's snapshot, and only MessageItem rows can
                // match. For example, if the ID is on the third item, the position is 2.
                val position = adapterList.indexOfFirst { it is MessageItem && it.message.id == e.messageId }
                // Not found is reported as -1, and that case goes to the view model.
                if (position >= 0) {
                    with(ChatMessagesFragment) {
                        fragment.binding.messages.scrollToPosition(position)
                        messageList.select(position)
                    }
                } else {
                    // Message is not in the adapter; let the view model locate it
                    with(ChatMessagesFragment) {
                        fragment.viewModel.scrollToMessage(e.messageId)
                    }
                }
            }
            is ChatMessagesViewModel.ViewEvent.ScrollToEnd -> {
                // The offset counts back from the last row. With 10 items, an offset of 0 gives
                // position 9 and an offset of 2 gives position 7.
                val newOffset = (messageList.itemCount - 1) - e.offset
                with(ChatMessagesFragment) {
                    fragment.binding.messages.scrollToPosition(newOffset)
                }
                messageList.select(newOffset)
            }
            is ChatMessagesViewModel.ViewEvent.ShowPinnedMessageDialog -> {
                val dialog = AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.hype_pinned_message)
                    .setMessage(e.message)
                    .setPositiveButton(R.string.hype_ok, null)
                    .create()
                // ShowDialogListener gets the dialog itself, so it can act on the dialog once the
                // dialog is shown.
                dialog.setOnShowListener(ShowDialogListener(dialog))
                dialog.show()
            }
        }
    }
}
