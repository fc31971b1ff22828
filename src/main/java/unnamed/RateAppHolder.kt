package unnamed

import android.view.View

/** The "rate the app" row; its button opens the app's page in the Play Store. */
class RateAppHolder(private val rootView: View) {
    fun root(): View = rootView
}
