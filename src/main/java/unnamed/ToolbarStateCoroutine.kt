/*
 * Maps the login state and the UI title and subtitle to a toolbar state, emitting it only while
 * the fragment is added, since the fragment's getString needs an attached context.
 */
package unnamed

import com.opera.app.sports.R
import kotlinx.coroutines.flow.FlowCollector

internal class ToolbarStateCoroutine(private val fragment: BaseShareFragment) {
    suspend fun invoke(collector: FlowCollector<BaseShareFragment.ToolbarState>, info: BaseShareFragment.UiState, state: BaseShareFragment.LoginState) {
        if (this.fragment.isAdded) {
            collector.emit(when (state) {
                // Idle and logged-in states keep the UI subtitle with icon 0 for no drawable,
                // while the other states replace the subtitle with a status string and a schedule
                // or warning icon.
                BaseShareFragment.LoginState.IDLE, BaseShareFragment.LoginState.LOGGED_IN -> BaseShareFragment.ToolbarState(info.title, info.subtitle, 0)
                BaseShareFragment.LoginState.CONNECTING -> BaseShareFragment.ToolbarState(info.title, this.fragment.getString(R.string.hype_toolbar_connecting), R.drawable.hype_ic_schedule_12)
                BaseShareFragment.LoginState.AUTH_FAILING -> BaseShareFragment.ToolbarState(info.title, this.fragment.getString(R.string.hype_toolbar_login_failed), R.drawable.hype_ic_warning_12)
                BaseShareFragment.LoginState.AUTH_FAILED -> BaseShareFragment.ToolbarState(info.title, this.fragment.getString(R.string.hype_toolbar_no_connection), R.drawable.hype_ic_warning_12)
            })
        }
    }
}
