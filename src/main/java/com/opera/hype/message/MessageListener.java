package com.opera.hype.message;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import unnamed.Attachment;
import unnamed.AvatarInfo;
import unnamed.BlockState;
import unnamed.ImageMediaData;
import unnamed.MentionSpan;
import unnamed.ReactionType;
import unnamed.TenorGifMedia;

/**
 * Callbacks for message events. Implementers must also handle mention clicks through the inherited
 * listener. Every parameter is non-null, and onCleared takes none.
 */
public interface MessageListener extends MentionSpan.MentionClickListener {
    void onAttachmentChanged(@NotNull Attachment attachment);

    void onBlockUpdated(@NotNull BlockState blockState);

    void onCleared();

    void onLoadComplete(@NotNull MessageItem messageItem, @NotNull ReactionType type);

    void onMessageChanged(@NotNull ChatMessage.MessageId messageId);

    void onReactionChanged(@NotNull ImageMediaData imageMediaData);

    void onRemoved(@NotNull MessageItem messageItem);

    void onSearchResult(@NotNull TenorGifMedia tenorGifMedia);

    void onSelected(@NotNull MessageItem messageItem);

    void onTyping(@NotNull AvatarInfo avatarInfo);

    void onUriOpened(@NotNull Uri uri);
}
