package unnamed

import androidx.appcompat.app.ActionBar

/** The base of the chat's activities and the in-app browser: an app activity with an action bar. */
abstract class ActivityHost : BaseActivity() {
    fun actionBar(): ActionBar? = supportActionBar
}
