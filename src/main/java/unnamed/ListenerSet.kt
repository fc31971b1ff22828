package unnamed

import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener
import com.google.firebase.inappmessaging.model.InAppMessage

/** [kind] 18 (SportsApplication): an in-app message was shown; the impression goes to analytics. */
class ListenerSet(private val kind: Int) : FirebaseInAppMessagingImpressionListener {
    override fun impressionDetected(inAppMessage: InAppMessage) {
        AnalyticsLogger.logInAppMessage(inAppMessage, "impression")
    }
}
