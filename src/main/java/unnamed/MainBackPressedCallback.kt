package unnamed

import androidx.activity.OnBackPressedCallback
import com.opera.app.sports.MainActivity

/** Back on the home screen: pops the top fragment when one is stacked, otherwise finishes the activity. */
class MainBackPressedCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }
}
