/*
 * Holds what is needed to handle incoming data messages: a dispatcher set and a blocking runner
 * kept as fields, and a notification handler taken from a Dagger Lazy.
 */
package com.opera.hype.fcm

import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import dagger.Lazy
import unnamed.MessageDeserializer
import unnamed.BlockingRunner
import unnamed.NotificationHandler

internal class FcmDataMessageHandler(
    private val dispatchers: Dispatchers,
    messageDeserializer: MessageDeserializer,
    private val blockingRunner: BlockingRunner,
    lazyNotificationHandler: Lazy<NotificationHandler>
) {
    // Resolved on first access through the lazy provider.
    private val notificationHandler: NotificationHandler by lazyNotificationHandler

    @Keep
    object Errors
}
