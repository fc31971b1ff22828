package unnamed

import android.content.SharedPreferences
import com.opera.app.sports.newsbar.RefreshState

/**
 * The news bar's state keeper: its preferences (the close time the user closed it at), its shown
 * state, and the results of its article loads.
 */
interface NewsBarController {
    val prefs: SharedPreferences

    /** Sets what the bar shows; [notify] also refreshes the bar's notification. */
    fun setBarState(state: RefreshState, notify: Boolean)

    /** Takes the result of a refresh or of a next-page load. */
    fun onResult(type: LoadType, result: NewsBarResult<*>?)

    enum class LoadType { REFRESH, LOAD_MORE }
}
