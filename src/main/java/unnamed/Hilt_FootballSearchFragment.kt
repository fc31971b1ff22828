/*
 * Injects the search fragment's reporter from the application's component the first time the
 * fragment attaches, and routes its default view-model factory through ViewModelFactories.wrap.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.search.FootballSearchFragment

/** Base of [FootballSearchFragment] that fills its injected fields from the app's component, once, on first attach. */
abstract class Hilt_FootballSearchFragment : Fragment() {
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = unnamed.ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag keeps a reattached fragment from being injected a second time.
        if (!injected) {
            injected = true
            // The application context must be an InjectingApplication and this must be a
            // FootballSearchFragment, or these casts throw ClassCastException.
            val component = (context.applicationContext as InjectingApplication).component
            (this as FootballSearchFragment).apexFootballReporter = component.footballReporter.get()
        }
    }
}
