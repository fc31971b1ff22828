package unnamed

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The view-model factory of an injected screen (a fragment or an activity): a view model named in the app
 * component's FootballViewModelFactory map is built by that factory, with the screen's SavedStateHandle; any
 * other class by the screen's own default factory ([delegate]).
 */
object ViewModelFactories {
    @JvmStatic
    fun wrap(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        Factory({ fragment.requireActivity().application as? InjectingApplication }, delegate)

    @JvmStatic
    fun wrap(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        Factory({ activity.application as? InjectingApplication }, delegate)

    private class Factory(
        private val application: () -> InjectingApplication?,
        private val delegate: ViewModelProvider.Factory,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val component = application()?.component ?: return delegate.create(modelClass, extras)
            if (!FootballViewModelFactory(component, RetainedComponent(), SavedStateHandle())
                    .buildViewModelMap().containsKey(modelClass.name)) {
                return delegate.create(modelClass, extras)
            }
            return FootballViewModelFactory(component, RetainedComponent(), extras.createSavedStateHandle())
                .create(modelClass)
        }
    }
}
