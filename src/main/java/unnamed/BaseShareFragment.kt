package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.opera.hype.HypePreferences
import com.opera.hype.net.Connection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Provider

/**
 * The base of the chat screens that show a title and subtitle in the toolbar (the account screen,
 * the web chat, the share screen). The component injects the view-model factory, the connection
 * and the preferences; the screen's toolbar is the action bar, and follows [uiState] while the view exists.
 */
open class BaseShareFragment(
    @LayoutRes layoutId: Int,
    val toolbarConfig: ToolbarConfig = ToolbarConfig(),
) : Fragment(layoutId) {

    lateinit var viewModelFactoryProvider: ViewModelFactoryProvider
    lateinit var connectionProvider: Provider<Connection>
    lateinit var prefs: HypePreferences

    /** What the toolbar shows; a null title leaves the activity's title as it is. */
    data class UiState(val title: String?, val subtitle: String?)

    /** The toolbar's text with the connection state applied: [icon] 0 means no icon. */
    data class ToolbarState(val title: String?, val subtitle: String?, @DrawableRes val icon: Int)

    enum class LoginState { IDLE, CONNECTING, LOGGED_IN, AUTH_FAILING, AUTH_FAILED }

    val uiState = MutableStateFlow(UiState(null, null))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen's own toolbar (the config's view id), where there is one, is the activity's action bar.
        view.findViewById<Toolbar>(toolbarConfig.viewId)?.let { (activity as? AppCompatActivity)?.setSupportActionBar(it) }
        uiState.onEach { state ->
            val actionBar = (activity as? AppCompatActivity)?.supportActionBar ?: return@onEach
            state.title?.let { actionBar.title = it }
            actionBar.subtitle = state.subtitle
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
