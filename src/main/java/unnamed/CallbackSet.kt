package unnamed

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

/** [kind] 20 (SportsApplication): an in-app message was clicked; the click goes to analytics. */
class CallbackSet(private val kind: Int) : FirebaseInAppMessagingClickListener {
    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        AnalyticsLogger.logInAppMessage(inAppMessage, "click")
    }
}
