package unnamed

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener
import com.google.firebase.inappmessaging.model.InAppMessage

/** [kind] 25 (SportsApplication): an in-app message was dismissed; the dismissal goes to analytics. */
class HandlerSet(private val kind: Int) : FirebaseInAppMessagingDismissListener {
    override fun messageDismissed(inAppMessage: InAppMessage) {
        AnalyticsLogger.logInAppMessage(inAppMessage, "dismiss")
    }
}
