/*
 * Links a message id to one media id.
 */
package com.opera.hype.message

data class MessageMedia(val messageId: ChatMessage.MessageId, val mediaId: Long)
