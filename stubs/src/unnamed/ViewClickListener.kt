// Stand-in for the Facebook SDK's suggested-events click listener (com.facebook.appevents.suggestedevents
// .ViewOnClickListener keeps these members private); the SDK's suggested-events feature is not used by the app.
// A predicted event is logged through the SDK's app-events logger.
package unnamed

import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

class ViewClickListener(@JvmField val screenName: String) {
    companion object {
        /** Logs [eventCategory] for the clicked button, with its text and the dense features' size. */
        @JvmStatic
        fun handlePrediction(eventCategory: String, buttonText: String, dense: FloatArray) {
            val params = Bundle()
            params.putString("_button_text", buttonText)
            params.putInt("_dense_features", dense.size)
            AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(eventCategory, params)
        }
    }
}
