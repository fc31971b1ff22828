/*
 * Shows a forum post inside a frame by building a ForumMessageViewFactory on every bind and using
 * it to create or rebind one nested MessageViewHolder. The first bind creates the inner holder
 * from the post's view type, adds its root to postContent and keeps it in postHolder, and later
 * binds reuse that holder. A bind returns early while post, permission or globalPermission is
 * still null.
 */
package com.opera.hype.message

import android.view.View.GONE
import androidx.fragment.app.Fragment
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.EditMemeUi
import unnamed.MessageFrameBinding
import unnamed.PostItem
import unnamed.ViewHolderBinder

class PostMessageViewHolder(
    val binding: MessageFrameBinding,
    val scope: CoroutineScope,
    val fragment: Fragment,
    val editMemeUi: EditMemeUi,
    val deps: MessageViewFactory.MessageFactoryDeps
) : ViewHolderBinder<PostItem>(binding.root) {

    var postHolder: MessageViewHolder? = null

    override fun onBind(item: PostItem, accountId: String?, onMessageClick: Boolean, payload: List<Any>) {
        item.state.run {
            if (post == null || permission == null || globalPermission == null) return
            // A fresh factory is made on each bind. It wraps the current account id and
            // permissions in new state flows, starts with an empty expanded set, treats items as
            // never selected or highlighted, and creates a listener for the post's sender.
            val factory = MessageViewFactory.ForumMessageViewFactory(
                MessageViewFactory.MessageFactoryParams(
                    MutableStateFlow(accountId),
                    deps.postListenerFactory.create(
                        post.message.senderId,
                        fragment,
                        editMemeUi
                    ),
                    scope,
                    MutableStateFlow(permission),
                    MutableStateFlow(globalPermission),
                    expandedMessages = LinkedHashSet(),
                    isItemSelected = { false },
                    isItemHighlighted = { false },
                    fragment,
                    editMemeUi
                ),
                deps
            )
            // A reused holder keeps the view type chosen on the first bind, so a later post is
            // bound into that same holder.
            postHolder?.also {
                factory.bindItem(it, post, mutableListOf())
            } ?: run {
                val viewType = MessageViewFactory.getViewType(post)
                postHolder = (factory.createViewHolder(binding.postContent, viewType) as MessageViewHolder).also {
                    factory.bindItem(it, post!!, mutableListOf())
                    // The inner reply view is hidden only when the holder is created, and later
                    // rebinds through bindItem do not hide it again here.
                    it.binding.reply.visibility = GONE
                    binding.postContent.addView(it.binding.root)
                }
            }
        }
    }
}
