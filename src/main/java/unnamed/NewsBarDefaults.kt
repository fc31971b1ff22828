package unnamed

import com.opera.app.sports.newsbar.RefreshState

/** The news bar's state when nothing has changed it: shown. */
object NewsBarDefaults {
    fun defaultState(): RefreshState = RefreshState.SHOW
}
