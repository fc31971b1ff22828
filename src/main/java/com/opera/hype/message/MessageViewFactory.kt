/*
 * Turns chat list items into list view holders and binds data into them, in two variants:
 * ChatMessageViewFactory and ForumMessageViewFactory. getViewType maps each item to a ViewType,
 * and its ordinal is the int view type. createViewHolder turns that int back into the enum and, by
 * ordinal, builds a content item (text, media, link preview, GIF or default) and hands it to an
 * incoming, outgoing or placeholder holder that the subclass builds. bindItem reads selection
 * state and the current account id; bindHolder then casts the item to what the holder expects and
 * binds it. Subclasses supply colors, shapes, decor and layouts, and handle their own view types
 * before delegating to the base.
 */
package com.opera.hype.message

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.opera.app.sports.R
import com.opera.hype.chat.ChatAdapterRegistry
import com.opera.hype.chat.ChatAdapterRegistryEntry
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatMessageActions
import com.opera.hype.chat.ChatSessionFragment
import com.opera.hype.chat.DateSeparatorItem
import com.opera.hype.chat.DateSeparatorViewHolder
import com.opera.hype.media.MediaUploads
import com.opera.hype.permission.PermissionObject
import unnamed.AvatarLoader
import unnamed.MessageListItem
import kotlinx.coroutines.CoroutineScope
import unnamed.ChatTextItemBase
import unnamed.ChatMessageBinding
import unnamed.CommentPlaceholderBinding
import unnamed.EmptyChatBinding
import unnamed.MessageFrameBinding
import unnamed.MessageRowBinding
import unnamed.DefaultChatTextItem
import unnamed.EditMemeUi
import unnamed.GifChatItem
import unnamed.GifLoader
import unnamed.EmptyChatItem
import unnamed.HypeChatTextItem
import unnamed.ImageBehaviors
import unnamed.ImageUrlBuilder
import unnamed.LinkPreviewViewHolder
import unnamed.MediaImageBinder
import unnamed.MessageItemBinder
import unnamed.ReplyToViewController
import unnamed.MessageRowBinder
import unnamed.MultiTaskAdapter
import unnamed.MessageBubbleBinding
import unnamed.OutgoingMediaContent
import unnamed.PlaceholderBinding
import unnamed.PostItem
import unnamed.PostSpinnerBinding
import unnamed.ServiceDispatcher
import unnamed.SystemMessageBinding
import unnamed.UnknownEnumException
import unnamed.UserPresentationFetcher
import kotlinx.coroutines.flow.StateFlow
import unnamed.ViewHolderBinder
import unnamed.ViewMarginUtils
import unnamed.ViewType

/**
 * Holds the shared inputs and the ordinal dispatch. The base calls the abstract hooks while
 * building holders, so most hooks run once per holder created.
 */
abstract class MessageViewFactory(
    val params: MessageFactoryParams,
    val deps: MessageFactoryDeps
) {

    /**
     * Per-screen inputs. The flows are read by .value or passed on to holders. The lambdas are
     * asked again for each item, so their answers can differ between binds.
     */
    class MessageFactoryParams(
        val accountIdFlow: StateFlow<String?>,
        listener: ChatMessageActions,
        val scope: CoroutineScope,
        val permissionObjectFlow: StateFlow<PermissionObject>,
        val globalPermissionObjectFlow: StateFlow<PermissionObject>,
        expandedMessages: HashSet<String>,
        val isItemSelected: (MessageListItem) -> Boolean,
        val isItemHighlighted: (MessageListItem) -> Boolean,
        val fragment: androidx.fragment.app.Fragment,
        val editMemeUi: EditMemeUi,
        val isInSelectionMode: () -> Boolean = { false },
    ) {
        // Stored under the MessageListener type, so ChatMessageActions must be assignable to it.
        // The holders and content items built here that take a listener all get this one instance.
        val listener: MessageListener = listener
        // The caller's set itself is kept. The same instance goes to every HypeChatTextItem, so
        // any change made through one of them is visible to all the others and to the caller.
        val expandedMessages: MutableSet<String> = expandedMessages
    }

    /**
     * Services handed to content items and holders. Each subclass wraps chatColors in its own
     * color scheme once, at construction.
     */
    class MessageFactoryDeps(
        val chatColors: ChatColorPalette,
        val imageLoader: ImageUrlBuilder,
        val gifLoader: GifLoader,
        val avatarLoader: AvatarLoader,
        val userPresentationFetcher: UserPresentationFetcher,
        val mediaUploads: MediaUploads,
        val mediaMessageRetry: MediaMessageRetry,
        val postListenerFactory: ChatSessionFragment.Factory
    )

    /**
     * Selection and selection mode are asked afresh on each bind. The account id is a snapshot of
     * accountIdFlow at this moment and may be null, so a later change shows only after another
     * bind.
     */
    fun bindItem(holder: ViewHolderBinder<*>, item: MessageListItem, payloads: List<Any>) {
        val selected = params.isItemSelected(item)
        /**
         * Set before bindHolder runs, so the value is already current when the holder's bind is
         * called.
         */
        holder.isInSelectionMode = params.isInSelectionMode()
        bindHolder(holder, item, params.accountIdFlow.value, selected, payloads)
    }

    open fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBinder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // The int must be an ordinal from getViewType. An out-of-range int throws
        // ArrayIndexOutOfBoundsException here, and an in-range ordinal with no case below throws
        // IllegalArgumentException. The cases are numeric, so reordering ViewType would pair types
        // with the wrong holders. The subclass overrides match by name and would not be affected.
        val type = ViewType.values()[viewType]
        // Matched by ViewType ordinal; each group shares the same content type.
        return when (type.ordinal) {
            // Ordinals 0 and 1 build the same HypeChatTextItem; only the wrapping holder, outgoing
            // or incoming, differs. Each call builds a new bubble sizer from the parent's
            // resources.
            0 -> {
                createOutgoingHolder(
                    inflater,
                    parent,
                    HypeChatTextItem(
                        getColors(),
                        params.expandedMessages,
                        params.listener,
                        createBubbleSizer(parent.context.resources)
                    )
                )
            }
            // Outgoing media gets OutgoingMediaContent, which also receives the upload tracker and
            // retry handler, unlike the incoming media branch. ImageBehaviors.of is passed the
            // concrete type, the only thing that tells these three ordinals apart here.
            4, 7, 16 -> {
                createOutgoingHolder(
                    inflater,
                    parent,
                    OutgoingMediaContent(
                        getImageLayout(),
                        getColors(),
                        params.listener,
                        deps.imageLoader,
                        deps.mediaUploads,
                        deps.mediaMessageRetry,
                        getDecor(ChatTextItemBase.ShapeType.OUTGOING),
                        ImageBehaviors.of(type)
                    )
                )
            }
            // Link previews in both directions build the same LinkPreviewViewHolder content, each
            // with a fresh decorator from createDecorator.
            14 -> createOutgoingHolder(
                inflater,
                parent,
                LinkPreviewViewHolder(
                    params.listener,
                    deps.imageLoader,
                    getColors(),
                    createDecorator()
                )
            )
            // adjustShapeType lets the subclass replace the direction's shape. The chat variant
            // keeps OUTGOING; the forum variant always gives FORUM.
            18 -> {
                createOutgoingHolder(
                    inflater,
                    parent,
                    GifChatItem(
                        params.listener,
                        deps.gifLoader,
                        params.scope,
                        adjustShapeType(ChatTextItemBase.ShapeType.OUTGOING),
                        getColors()
                    )
                )
            }
            // These ordinals fall back to a plain DefaultChatTextItem that takes only colors.
            2, 21 -> {
                createOutgoingHolder(
                    inflater,
                    parent,
                    DefaultChatTextItem(
                        getColors()
                    )
                )
            }
            1 -> {
                createIncomingHolder(
                    inflater,
                    parent,
                    HypeChatTextItem(
                        getColors(),
                        params.expandedMessages,
                        params.listener,
                        createBubbleSizer(parent.context.resources)
                    )
                )
            }
            5, 8, 17 -> {
                createIncomingHolder(
                    inflater,
                    parent,
                    MessageItemBinder(
                        getImageLayout(),
                        getColors(),
                        params.listener,
                        deps.imageLoader,
                        ImageBehaviors.of(type),
                        getDecor(ChatTextItemBase.ShapeType.INCOMING)
                    )
                )
            }
            15 -> createIncomingHolder(
                inflater,
                parent,
                LinkPreviewViewHolder(
                    params.listener,
                    deps.imageLoader,
                    getColors(),
                    createDecorator()
                )
            )
            19 -> {
                createIncomingHolder(
                    inflater,
                    parent,
                    GifChatItem(
                        params.listener,
                        deps.gifLoader,
                        params.scope,
                        adjustShapeType(ChatTextItemBase.ShapeType.INCOMING),
                        getColors()
                    )
                )
            }
            3, 20, 22 -> {
                createIncomingHolder(
                    inflater,
                    parent,
                    DefaultChatTextItem(
                        getColors()
                    )
                )
            }
            // Both ordinals share one system-row layout, and neither is wrapped in an incoming or
            // outgoing holder.
            6, 13 -> SystemMessageViewHolder(
                SystemMessageBinding.inflate(inflater, parent, false),
                deps.userPresentationFetcher
            )
            // The subclass picks the placeholder layout and holder.
            23 -> {
                createPlaceholderHolder(inflater, parent)
            }
            // Date separators reuse the system message layout.
            24 -> DateSeparatorViewHolder(SystemMessageBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unsupported type: $type")
        }
    }

    /**
     * Each call receives a newly built content item, so no two holders share content.
     */
    abstract fun createIncomingHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        content: ChatTextItemBase
    ): ViewHolderBinder<MessageItem>

    /**
     * Same contract as createIncomingHolder, for rows sent by the current user. The forum variant
     * builds the same row for both directions.
     */
    abstract fun createOutgoingHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        content: ChatTextItemBase
    ): ViewHolderBinder<MessageItem>

    /**
     * Builds the holder for the PLACEHOLDER type, which getViewType gives for a null item.
     */
    abstract fun createPlaceholderHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolderBinder<MessageItem>

    /**
     * Called once for each content item built. Both subclasses return a single instance created at
     * construction.
     */
    abstract fun getColors(): ChatTextItemBase.Colors

    /**
     * Receives the shape implied by direction and returns the shape GifChatItem uses.
     */
    abstract fun adjustShapeType(shapeType: ChatTextItemBase.ShapeType): ChatTextItemBase.ShapeType

    /**
     * Decor for media content, derived from the direction's shape.
     */
    abstract fun getDecor(shapeType: ChatTextItemBase.ShapeType): MessageRowBinder.Decor

    /**
     * Layout resource id used by the image content items.
     */
    abstract fun getImageLayout(): Int

    abstract fun createDecorator(): LinkPreviewViewHolder.Decorator

    /**
     * Receives the parent's Resources, so an implementation can size bubbles from them.
     */
    abstract fun createBubbleSizer(res: Resources): HypeChatTextItem.ExpandDecor

    /**
     * Casts the item to the type its holder expects, so an item must reach the holder built for
     * its own view type or the cast throws ClassCastException. Branches are tested in order and
     * the first match wins. Subclasses check their own holder types first, then call this.
     */
    open fun bindHolder(
        holder: ViewHolderBinder<*>,
        item: MessageListItem,
        accountId: String?,
        selected: Boolean,
        payloads: List<Any>
    ) {
        when (holder) {
            is MessageBubbleViewHolder -> {
                holder.bind(item as MessageItem, accountId, selected, payloads)
                // Runs after bind, so the highlight acts on the content just bound.
                highlightIfAsked(item, holder::highlight)
            }
            is MessageViewHolder -> {
                holder.bind(item as MessageItem, accountId, selected, payloads)
                highlightIfAsked(item, holder::highlight)
            }
            is SystemMessageViewHolder -> holder.bind(item as MessageItem, accountId, selected, payloads)
            is DateSeparatorViewHolder -> holder.bind(item as DateSeparatorItem, accountId, selected, payloads)
            else -> throw IllegalArgumentException("Unsupported view holder: $holder")
        }
    }

    /**
     * Runs after bind, for bubble and forum holders: a highlighted item flashes its highlight, and
     * the listener is told each time a highlighted item binds.
     */
    private fun highlightIfAsked(item: MessageListItem, highlight: () -> Unit) {
        if (params.isItemHighlighted(item)) {
            highlight()
            params.listener.onCleared()
        }
    }

    /**
     * Builds a new MediaImageBinder and ReplyToViewController on every call, so each holder gets
     * its own presenter. The callback forwards the message id it is given to
     * listener.onMessageChanged.
     */
    fun createPresenter(): ReplyToViewController {
        val imageLoader = deps.imageLoader
        val gifLoader = deps.gifLoader
        val scope = params.scope
        val imageBinder = MediaImageBinder(imageLoader, gifLoader, scope)
        return ReplyToViewController(imageBinder) { messageId: ChatMessage.MessageId ->
            params.listener.onMessageChanged(messageId)
        }
    }

    companion object {
        /**
         * Gives the int stored as the item's view type. createViewHolder reverses it with
         * ViewType.values()[n], so the two must stay in step. A null item gives PLACEHOLDER, and
         * an item of any type not listed gives UNKNOWN.
         */
        @JvmStatic
        fun getViewType(msg: MessageListItem?): Int {
            val type = msg.viewType()
            return type.ordinal
        }

        // Message and media types are matched by ordinal.
        private fun MessageListItem?.viewType(): ViewType = when (this) {
            null -> ViewType.PLACEHOLDER
            is MessageItem -> {
                // Direction depends only on whether the sender is the current user. Every
                // directional type below takes its FROM_ME or FROM_THEM half from this one flag.
                val fromMe = sender.user.isMe
                // Joins and leaves both map to USER_CHANGE, with no direction.
                when (message.type) {
                    ChatMessage.MessageType2.TEXT -> if (fromMe) ViewType.TEXT_FROM_ME else ViewType.TEXT_FROM_THEM
                    ChatMessage.MessageType2.USERS_JOIN, ChatMessage.MessageType2.USER_LEFT -> ViewType.USER_CHANGE
                    ChatMessage.MessageType2.USER_IDENTITY_CHANGED -> ViewType.IDENTITY_CHANGE
                    // A media message is assumed to carry at least one media entry. A media
                    // kind ordinal above 5 throws UnknownEnumException.
                    ChatMessage.MessageType2.MEDIA -> when (firstMedia().type.asEnum.ordinal) {
                        0 ->
                            if (fromMe) ViewType.UNKNOWN_MEDIA_FROM_ME else ViewType.UNKNOWN_MEDIA_FROM_THEM
                        // Example: a received message whose first media kind has ordinal 1 gives
                        // IMAGE_MEDIA_FROM_THEM. The same media sent by the current user gives
                        // IMAGE_MEDIA_FROM_ME.
                        1 -> if (fromMe) ViewType.IMAGE_MEDIA_FROM_ME else ViewType.IMAGE_MEDIA_FROM_THEM
                        2 -> if (fromMe) ViewType.STICKER_FROM_ME else ViewType.STICKER_FROM_THEM
                        3 ->
                            if (fromMe) ViewType.LINK_PREVIEW_MEDIA_FROM_ME else ViewType.LINK_PREVIEW_MEDIA_FROM_THEM
                        4 -> if (fromMe) ViewType.MEME_FROM_ME else ViewType.MEME_FROM_THEM
                        5 ->
                            if (fromMe) ViewType.GIF_FROM_ME else ViewType.GIF_FROM_THEM
                        else -> throw UnknownEnumException(0)
                    }
                    else -> if (fromMe) ViewType.UNKNOWN_FROM_ME else ViewType.UNKNOWN_FROM_THEM
                }
            }
            is EmptyChatItem -> ViewType.HEADER
            is DateSeparatorItem -> ViewType.DATE_SEPARATOR
            is PostItem -> when {
                // Loading is checked before failed, so a state with both flags set gives
                // POST_LOADING. An item gets POST only when neither flag is set.
                state.isLoading -> ViewType.POST_LOADING
                state.isFailed -> ViewType.POST_FAILED
                else -> ViewType.POST
            }
            else -> ViewType.UNKNOWN
        }
    }

    /**
     * Chat variant: adds a header row, uses bubble colors and shape-based decor, and builds
     * different holders per direction. Outgoing holders also receive metadata visibility.
     */
    class ChatMessageViewFactory(
        params: MessageFactoryParams,
        deps: MessageFactoryDeps,
        val metadataVisibilityFactory: () -> ChatAdapterRegistryEntry.MessageMetadataVisibility,
        headerDelegate: EmptyChatViewHolder.EmptyChatListener
    ) : MessageViewFactory(params, deps) {

        /**
         * Passed only to the header holder.
         */
        val headerDelegate: EmptyChatViewHolder.EmptyChatListener = headerDelegate

        /**
         * Defers metadataVisibilityFactory until the first outgoing holder is built. Once the
         * factory returns, its value is reused by every later outgoing holder, and Kotlin's
         * default lazy synchronizes that first call.
         */
        val lazyMetadataVisibility = lazy {
            metadataVisibilityFactory()
        }

        /**
         * Built once and returned by getColors, so every holder and content item of this factory
         * shares it.
         */
        val colorScheme = ChatTextItemBase.Colors.ChatBubbleColors(deps.chatColors)

        /**
         * HEADER is matched by name before the ordinal table. This is the only place an
         * EmptyChatViewHolder is created; every other type goes to the base.
         */
        override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBinder<*> =
            when (ViewType.values()[viewType]) {
                ViewType.HEADER -> EmptyChatViewHolder(
                    deps.chatColors,
                    headerDelegate,
                    EmptyChatBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    deps.avatarLoader,
                    deps.imageLoader
                )
                else -> super.createViewHolder(parent, viewType)
            }

        /**
         * Incoming rows use the chat message layout and get both the conversation and the global
         * permission flows, which outgoing rows do not.
         */
        override fun createIncomingHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            content: ChatTextItemBase
        ): ViewHolderBinder<MessageItem> = ChatMessageViewHolder(
            params.listener,
            colorScheme,
            deps.imageLoader,
            content,
            ChatMessageBinding.inflate(inflater, parent, false),
            createPresenter(),
            deps.userPresentationFetcher,
            params.permissionObjectFlow,
            params.globalPermissionObjectFlow
        )

        /**
         * Outgoing rows use the bubble layout. Reading lazyMetadataVisibility.value here runs the
         * factory on the first outgoing row.
         */
        override fun createOutgoingHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            content: ChatTextItemBase
        ): ViewHolderBinder<MessageItem> = OutgoingMessageViewHolder(
            params.listener,
            colorScheme,
            content,
            MessageBubbleBinding.inflate(inflater, parent, false),
            lazyMetadataVisibility.value,
            createPresenter(),
            deps.userPresentationFetcher
        )

        /**
         * The placeholder is a bare extended holder over the inflated root.
         */
        override fun createPlaceholderHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ViewHolderBinder<MessageItem> =
            PlaceholderBinding.inflate(inflater, parent, false).let { binding ->
                BaseMessageViewHolder.ExtendedMessageViewHolder(binding.root)
            }

        /**
         * Handles EmptyChatViewHolder, which the base does not know, and defers every other
         * holder.
         */
        override fun bindHolder(
            holder: ViewHolderBinder<*>,
            item: MessageListItem,
            accountId: String?,
            selected: Boolean,
            payloads: List<Any>
        ) {
            when (holder) {
                is EmptyChatViewHolder -> holder.bind(item as EmptyChatItem, accountId, selected, payloads)
                else -> super.bindHolder(holder, item, accountId, selected, payloads)
            }
        }

        override fun getColors(): ChatTextItemBase.Colors = colorScheme

        /**
         * Keeps the direction's shape, so chat GIFs get OUTGOING or INCOMING.
         */
        override fun adjustShapeType(shapeType: ChatTextItemBase.ShapeType) = shapeType

        /**
         * Each call wraps the given shape in a new ShapeDecor.
         */
        override fun getDecor(shapeType: ChatTextItemBase.ShapeType) =
            MessageRowBinder.Decor.ShapeDecor(shapeType)

        override fun getImageLayout() = R.layout.hype_chat_item_image

        /**
         * A new instance for each link preview holder.
         */
        override fun createDecorator() =
            MultiTaskAdapter(28)

        override fun createBubbleSizer(res: Resources) =
            HypeChatTextItem.ExpandDecor.ResourceExpandDecor(res)
    }

    /**
     * Forum variant: adds three post row types, uses one message row for both directions, and
     * flattens every GIF shape to FORUM with default decor.
     */
    class ForumMessageViewFactory(
        params: MessageFactoryParams,
        deps: MessageFactoryDeps
    ) : MessageViewFactory(params, deps) {

        /**
         * A single ForumColors instance shared by every holder and content item of this factory.
         */
        val forumColorScheme = ChatTextItemBase.Colors.ForumColors(deps.chatColors)

        /**
         * The three post types are matched by name and built here; every other type goes to the
         * base table.
         */
        override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBinder<*> =
            when (ViewType.values()[viewType]) {
                // A full post holder gets the frame binding, scope, fragment, meme editor and all
                // dependencies.
                ViewType.POST -> {
                    val postBinding = inflatePost(parent)
                    PostMessageViewHolder(
                        postBinding,
                        params.scope,
                        params.fragment,
                        params.editMemeUi,
                        deps
                    )
                }
                // Loading post: the spinner layout is inflated into the frame's postContent area.
                ViewType.POST_LOADING -> {
                    val binding = inflatePost(parent)
                    val holder = FrameMessageViewHolder.FrameExtendedViewHolder(binding)
                    val contentView = FrameMessageViewHolder.inflateContent(
                        binding.postContent,
                        R.layout.hype_chat_post_spinner
                    )
                    val contentBinding = PostSpinnerBinding.bind(contentView)
                    val indicator: CircularProgressIndicator = contentBinding.root
                    ViewMarginUtils.update(indicator, -1, Int.MIN_VALUE)
                    // Shown at creation, so the spinner is visible before any bind.
                    indicator.show()
                    holder
                }
                // Failed post: the error layout goes into the same postContent area. The returned
                // view is not kept, and the holder holds only the frame binding.
                ViewType.POST_FAILED -> {
                    val binding = inflatePost(parent)
                    val holder = FrameMessageViewHolder.FrameSimpleViewHolder(binding)
                    FrameMessageViewHolder.inflateContent(binding.postContent, R.layout.hype_chat_post_error)
                    holder
                }
                else -> super.createViewHolder(parent, viewType)
            }

        /**
         * Incoming and outgoing both call createMessageHolder. In forums, direction changes only
         * which content item the base table builds, not the row.
         */
        override fun createIncomingHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            content: ChatTextItemBase
        ): ViewHolderBinder<MessageItem> = createMessageHolder(inflater, parent, content)

        override fun createOutgoingHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            content: ChatTextItemBase
        ): ViewHolderBinder<MessageItem> = createMessageHolder(inflater, parent, content)

        /**
         * Forum placeholders use the comment placeholder layout in a simple holder.
         */
        override fun createPlaceholderHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ViewHolderBinder<MessageItem> =
            CommentPlaceholderBinding.inflate(inflater, parent, false).let { binding ->
                BaseMessageViewHolder.SimpleMessageViewHolder(binding.root)
            }

        /**
         * Binds post rows with a PostItem cast. FrameMessageViewHolder is tested before
         * PostMessageViewHolder, and any other holder goes to the base.
         */
        override fun bindHolder(
            holder: ViewHolderBinder<*>,
            item: MessageListItem,
            accountId: String?,
            selected: Boolean,
            payloads: List<Any>
        ) {
            when (holder) {
                is FrameMessageViewHolder -> holder.bind(item as PostItem, accountId, selected, payloads)
                is PostMessageViewHolder -> holder.bind(item as PostItem, accountId, selected, payloads)
                else -> super.bindHolder(holder, item, accountId, selected, payloads)
            }
        }

        override fun getColors(): ChatTextItemBase.Colors = forumColorScheme

        /**
         * Ignores the argument: every forum GIF uses the FORUM shape, whatever its direction.
         */
        override fun adjustShapeType(shapeType: ChatTextItemBase.ShapeType) =
            ChatTextItemBase.ShapeType.FORUM

        /**
         * The same DefaultDecor for both directions.
         */
        override fun getDecor(shapeType: ChatTextItemBase.ShapeType) =
            MessageRowBinder.Decor.DefaultDecor

        override fun getImageLayout() = R.layout.hype_forum_content_image

        /**
         * A new instance for each link preview holder.
         */
        override fun createDecorator() =
            ServiceDispatcher(28)

        /**
         * The same DefaultExpandDecor for every bubble, whatever the resources.
         */
        override fun createBubbleSizer(res: Resources) =
            HypeChatTextItem.ExpandDecor.DefaultExpandDecor

        /**
         * Builds the single forum message row from a MessageRowBinding, the given content, forum
         * colors, a new presenter, the conversation permission flow and the retry handler.
         */
        fun createMessageHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            content: ChatTextItemBase
        ): MessageViewHolder {
            val itemBinding = MessageRowBinding.inflate(inflater, parent, false)
            return MessageViewHolder(
                itemBinding,
                content,
                deps.imageLoader,
                forumColorScheme,
                createPresenter(),
                deps.userPresentationFetcher,
                params.permissionObjectFlow,
                params.listener,
                deps.mediaMessageRetry,
            )
        }

        companion object {
            /**
             * Inflates the post frame using the parent for layout params but without attaching it,
             * which leaves attachment to the list. All three post types use it.
             */
            @JvmStatic
            fun inflatePost(parent: ViewGroup): MessageFrameBinding =
                MessageFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }
}
