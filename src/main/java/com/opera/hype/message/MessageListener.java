/*
 * Callback interface for message events. Besides the mention clicks it inherits, it receives
 * changes to memes, images, reactions and messages, load completion, selection, saving and removal
 * of message items, typing users, search results and opened URIs. Every parameter is marked
 * @NotNull.
 */
package com.opera.hype.message;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import unnamed.User;
import unnamed.ImageMedia;
import unnamed.MediaWithImage;
import unnamed.Meme;
import unnamed.MentionSpan;
import unnamed.ReactionType;
import unnamed.TenorGifMedia;

public interface MessageListener extends MentionSpan.MentionClickListener {
    void onAttachmentChanged(@NotNull Meme meme);

    void onBlockUpdated(@NotNull ImageMedia image);

    void onCleared();

    void onLoadComplete(@NotNull MessageItem messageItem, @NotNull ReactionType type);

    void onMessageChanged(@NotNull ChatMessage.MessageId messageId);

    void onReactionChanged(@NotNull MediaWithImage media);

    void onRemoved(@NotNull MessageItem messageItem);

    void saveSelectedMessage(@NotNull MessageItem messageItem);

    void onSearchResult(@NotNull TenorGifMedia tenorGifMedia);

    void onSelected(@NotNull MessageItem messageItem);

    void onTyping(@NotNull User avatarInfo);

    void onUriOpened(@NotNull Uri uri);
}
