/*
 * Defines a sealed view holder for MessageItem rows whose final onBind leaves the view as it is,
 * so both nested subclasses bind nothing.
 */
package com.opera.hype.message

import android.view.View
import unnamed.ViewHolderBinder

sealed class BaseMessageViewHolder(view: View) : ViewHolderBinder<MessageItem>(view) {
    final override fun onBind(item: MessageItem, accountId: String?, onMessageClick: Boolean, payload: List<Any>) {
    }

    class SimpleMessageViewHolder(view: View) : BaseMessageViewHolder(view)
    class ExtendedMessageViewHolder(view: View) : BaseMessageViewHolder(view)
}
