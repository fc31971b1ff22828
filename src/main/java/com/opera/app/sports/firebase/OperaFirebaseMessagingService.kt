/*
 * Receives Firebase Cloud Messaging callbacks for the app. Incoming data messages from the
 * configured sender are parsed into PushData and reported on the EventBus. On API 26 and above
 * they go straight to a lazily created PushHandler. Below that level they are queued to
 * WorkManager as JSON. Token refreshes re-sync every registered push channel. Send results are
 * posted to the main thread as tasks, and a failed send's retry count is kept in shared
 * preferences.
 */
package com.opera.app.sports.firebase

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.NonNull
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.opera.app.sports.R
import com.opera.app.sports.push.HandlePushNotificationWorker
import com.opera.app.sports.push.data.PushData
import java.util.HashMap
import unnamed.AppServices
import unnamed.EventBus
import unnamed.FiamUtils
import unnamed.LazyValue
import unnamed.MainThread
import unnamed.PendingTask
import unnamed.PushCacheTask
import unnamed.PushEvent
import unnamed.PushHandler
import unnamed.PushTracker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

open class OperaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onCreate() {
        // The app context is set before anything else runs, so the later AppServices.getAppContext
        // calls in this service have one.
        AppServices.setAppContext(this)
        super.onCreate()
        PushTracker.initialize()
    }

    @NonNull
    private val pushHandlerFactory = PushHandlerFactory()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Messages from any sender other than gcm_defaultSenderId are dropped without any event
        // being posted.
        message.takeIf {
            getString(R.string.gcm_defaultSenderId) == it.from
        }?.apply {
            // The FCM data map is copied into a Bundle as strings because the parser reads a
            // Bundle.
            val bundle = Bundle()
            for ((key, value) in data) {
                bundle.putString(key, value)
            }

            // An unparseable payload still counts as received: RECEIVE and then DISCARD with
            // DATA_INVALID are posted, and return leaves onMessageReceived entirely.
            val data = PushData.parsePushDataFromFCM(bundle) ?: run {
                EventBus.post(PushEvent(PushEvent.Action.RECEIVE))
                EventBus.post(
                    PushEvent(PushEvent.Action.DISCARD).apply { reason = PushEvent.DiscardReason.DATA_INVALID }
                )
                return
            }

            EventBus.post(
                PushEvent(PushEvent.Action.RECEIVE).apply {
                    newsEntryId = data.deeplink.newsEntryId
                    // A missing or non-numeric rule id is reported as 0.
                    ruleId = data.deeplink.ruleId?.toLongOrNull() ?: 0L
                }
            )

            // Below API 26 the push is handed to a unique work queue
            if (Build.VERSION.SDK_INT < 26) {
                WorkManager.getInstance(AppServices.getAppContext()).apply {
                    val inputValues = HashMap<String, Any?>()
                    // The whole PushData travels as JSON under push_data_key, which
                    // HandlePushNotificationWorker reads back.
                    inputValues["push_data_key"] = data.toJson()
                    val inputData = Data(inputValues)
                    Data.toByteArrayInternal(inputData)

                    enqueueUniqueWork(
                        "handle_push_notification",
                        ExistingWorkPolicy.APPEND,
                        listOf(
                            OneTimeWorkRequest.Builder(HandlePushNotificationWorker::class.java)
                                .setInputData(inputData)
                                .build(),
                        ),
                    )
                    return
                }
            }

            // On API 26 and above, the push is handled immediately within this callback.
            pushHandlerFactory.get().handle(AppServices.getAppContext(), data)
        }
    }

    override fun onMessageSent(messageId: String) {
        super.onMessageSent(messageId)
        MainThread.post(PendingTask(messageId, 19))
        EventBus.post(FiamUtils)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each push channel asks for its token again; a changed one goes to the channel (kept as unsent, then uploaded).
        MainThread.post { AppServices.getChannelRegistry().mChannels.values.forEach { it.pendingSync = true; it.syncRegistration() } }
    }

    override fun onSendError(messageId: String, e: Exception) {
        super.onSendError(messageId, e)
        // The error text is matched by substring; an exception with a null message falls through
        // to the retry-count branch.
        if (e.message?.contains("TooManyMessages") == true) {
            MainThread.post(PushCacheTask(messageId, 2))
        } else if (!TextUtils.isEmpty(messageId)) {
            // The failed message's retry count (which PushCacheTask clears) goes up by one.
            AppServices.getSharedPreferences(4).let { it.edit().putInt("${messageId}_retry_cnt", it.getInt("${messageId}_retry_cnt", 0) + 1).apply() }
        }
        EventBus.post(FiamUtils)
    }

    /**
     * Builds the single PushHandler that pushHandlerFactory hands out.
     */
    private class PushHandlerFactory : LazyValue<PushHandler>() {
        override fun create(): PushHandler = PushHandler()
    }
}
