package unnamed

import android.content.Context
import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Lazy
import kotlinx.coroutines.tasks.await

class FirebaseIntegration(
    private val context: Context,
    private val config: IntegrationConfig,
    private val lazyApp: Lazy<FirebaseApp>,
    private val lazyMessaging: Lazy<FirebaseMessaging>,
    private val lazyDynamicLinks: Lazy<FirebaseDynamicLinks>,
    private val fcm: FcmTokenManager,
) : NotificationSubscriptionSync.Filter, DynamicLinkHandler {

    /**
     * Delegated, so the messaging instance is only obtained on first use; disabled calls never
     * reach it.
     */
    private val messaging by lazyMessaging
    private val dynamicLinks by lazyDynamicLinks

    /**
     * At app start: creates the Firebase app (through lazyApp) when the integration is enabled, and hands the
     * messaging token with the app's project to the token manager, which sends it to the chat server.
     */
    fun initialize() {
        if (config.enabled) {
            val app = lazyApp.get()
            messaging.token.addOnSuccessListener { fcm.updateToken(it, app.options.projectId ?: "") }
        }
    }

    override suspend fun subscribe(subscription: NotificationSubscription): Boolean {
        // When disabled, report failure without touching messaging.
        if (!config.enabled) {
            return false
        }
        val task = messaging.subscribeToTopic(subscription.id)
        task.await()
        Logger.forTag("Firebase").log("Subscribed for ${subscription.id} topic: ${task.isSuccessful}")
        return task.isSuccessful
    }

    override suspend fun decomposeDynamicLink(uri: Uri): DeepLinkResult? {
        // Null when the URI carries no dynamic link data, or the link has no deep link.
        val dynamicLink = dynamicLinks.getDynamicLink(uri).await() ?: return null
        val link = dynamicLink.link ?: return null

        // Build the play store app update intent if the installed version is lower than min version of the app
        val updateIntent = dynamicLink.getUpdateAppIntent(context)
        return DeepLinkResult(link, updateIntent)
    }

    /**
     * Mirrors subscribe: the result is the topic task's success, after awaiting it.
     */
    override suspend fun unsubscribe(subscription: NotificationSubscription): Boolean {
        if (!config.enabled) {
            return false
        }
        val task = messaging.unsubscribeFromTopic(subscription.id)
        task.await()
        Logger.forTag("Firebase").log("Unsubscribed from ${subscription.id} topic: ${task.isSuccessful}")
        return task.isSuccessful
    }
}
