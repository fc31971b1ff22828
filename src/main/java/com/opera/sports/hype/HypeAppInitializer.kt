/*
 * Builds the app's dependency graph and notification setup at startup. initialize creates the
 * component, registers it through HypeAppComponent.init and injects this object's fields, then
 * starts Firebase and logging. On API 26 and above it creates five notification channels: the two
 * club channels at low importance and the other three at default. It ends by scheduling an update
 * on the chat notifications muter. Most injected fields are Lazy, so they are built only when
 * get() is called. Of these, only chatNotificationsMuter is resolved here.
 */
package com.opera.sports.hype

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.opera.app.sports.R
import com.opera.hype.HypePreferences
import com.opera.hype.HypeUi
import javax.inject.Inject
import unnamed.AccountProvider
import unnamed.AppComponent
import unnamed.ChatNotificationsMuter
import unnamed.FirebaseIntegration
import unnamed.HypeInitializer
import com.opera.hype.Hype as HypeManager
import com.opera.hype.Hype.HypeState
import dagger.Lazy
import unnamed.Logger
import unnamed.createChannel

class HypeAppInitializer : HypeInitializer {
    @Inject
    lateinit var firebaseIntegration: FirebaseIntegration

    @Inject
    lateinit var hypePreferences: Lazy<HypePreferences>

    @Inject
    lateinit var hypeUi: Lazy<HypeUi>

    @Inject
    lateinit var accountProvider: Lazy<AccountProvider>

    @Inject
    lateinit var hypeService: Lazy<HypeState>

    @Inject
    lateinit var chatNotificationsMuter: Lazy<ChatNotificationsMuter>

    @Inject
    lateinit var hypeManager: Lazy<HypeManager>

    internal lateinit var appComponent: HypeAppComponent

    override fun initialize(context: Context) {
        val component = AppComponent(context)
        appComponent = component
        HypeAppComponent.init(component)
        // inject must run after HypeAppComponent.init and before firebaseIntegration is read. That
        // lateinit field is set only by injection, and reading it earlier throws
        // UninitializedPropertyAccessException.
        appComponent.inject(this)
        firebaseIntegration.initialize()
        Logger.init(context)

        // Notification channels exist only from API 26 (O), so older versions skip creating them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(R.string.hype_notification_incoming_message_channel_name, NotificationManager.IMPORTANCE_DEFAULT, context,
                                  "hype-incoming-messages"
            )
            createChannel(R.string.hype_notification_contacts_channel_name, NotificationManager.IMPORTANCE_DEFAULT, context,
                                  "hype-contacts"
            )
            createChannel(R.string.hype_notification_incoming_club_message_channel_name, NotificationManager.IMPORTANCE_LOW, context,
                                  "hype-incoming-messages-clubs"
            )
            createChannel(R.string.hype_notification_mentions_channel_name, NotificationManager.IMPORTANCE_DEFAULT, context, "hype-mentions")
            createChannel(R.string.hype_notification_mentions_clubs_channel_name, NotificationManager.IMPORTANCE_LOW, context, "hype-mentions-clubs")
        }
        chatNotificationsMuter.get().scheduleUpdate()
    }
}
