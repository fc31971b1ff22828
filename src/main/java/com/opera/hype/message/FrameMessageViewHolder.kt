/*
 * Defines a sealed view holder for PostItem rows built on a MessageFrameBinding, with a final
 * onBind that neither nested subclass can change. It also has a static helper that inflates a
 * message row into a frame and fills the row's content stub with a chosen layout.
 */
package com.opera.hype.message

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.widget.FrameLayout
import unnamed.MessageRowBinding
import unnamed.MessageFrameBinding
import unnamed.PostItem
import unnamed.ViewHolderBinder

sealed class FrameMessageViewHolder(binding: MessageFrameBinding) : ViewHolderBinder<PostItem>(binding.root) {

    final override fun onBind(item: PostItem, accountId: String?, onMessageClick: Boolean, payload: List<Any>) {
    }

    class FrameSimpleViewHolder(binding: MessageFrameBinding) : FrameMessageViewHolder(binding) {
    }

    class FrameExtendedViewHolder(binding: MessageFrameBinding) : FrameMessageViewHolder(binding) {
    }

    companion object {
        @JvmStatic
        fun inflateContent(parent: FrameLayout, layoutRes: Int): View {
            // Passing true attaches the row to parent at once, but the function returns the view
            // inflated from the stub, not the row root.
            with(MessageRowBinding.inflate(LayoutInflater.from(parent.context), parent, true)) {
                userNameDot.visibility = GONE
                return contentStub.run {
                    layoutResource = layoutRes
                    inflate()
                }.also {
                    // The reply view is hidden after the stub is inflated, and the stub's content
                    // view is still what is returned.
                    reply.visibility = GONE
                }
            }
        }
    }
}
