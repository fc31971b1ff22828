package com.opera.hype.chat

import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import com.opera.hype.permission.GlobalPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import unnamed.MessageListItem
import unnamed.PostItem

/**
 * The post a chat comments on (the chat row's post locator: the post's message id and chat), as
 * the head row of the chat's message list. The row shows a spinner while the post loads and a
 * failure when its message is not stored here.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChatPostViewModel(
    chatId: String,
    scope: CoroutineScope,
    private val chatManager: ChatManager,
    private val chatPermissions: ChatPermissions,
    private val globalPermissions: GlobalPermissions,
) {
    /** Empty when the chat has no post. */
    val pendingPosts: Flow<Collection<PostItem>> = chatManager.observeChat(chatId)
        .map { it?.presentation?.locator }
        .distinctUntilChanged()
        .flatMapLatest { locator ->
            val messageId = locator?.messageId
            val postChatId = locator?.postChatId
            if (messageId == null || postChatId == null) {
                flowOf(emptyList())
            } else {
                flow {
                    emit(listOf(PostItem(Post.State(messageId.value, isLoading = true))))
                    val post = chatManager.chatService.getMessageItem(messageId)
                    val permission = chatPermissions.observePermissions(postChatId).firstOrNull()
                    emit(
                        listOf(
                            PostItem(
                                Post.State(
                                    messageId.value,
                                    post = post,
                                    permission = permission,
                                    globalPermission = globalPermissions.permissionState.value,
                                    isFailed = post == null,
                                )
                            )
                        )
                    )
                }
            }
        }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    class Factory(
        private val chatManager: ChatManager,
        private val chatPermissions: ChatPermissions,
        private val globalPermissions: GlobalPermissions,
    ) {
        fun create(chatId: String, scope: CoroutineScope) =
            ChatPostViewModel(chatId, scope, chatManager, chatPermissions, globalPermissions)
    }
}

/** Puts the chat's post rows at the head of its message list. */
fun PagingData<MessageListItem>.withPendingPosts(posts: List<PostItem>): PagingData<MessageListItem> =
    posts.fold(this) { data, post -> data.insertHeaderItem(item = post) }
