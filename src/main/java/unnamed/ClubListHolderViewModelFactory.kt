package unnamed

import androidx.lifecycle.ViewModel
import dagger.internal.Factory

/**
 * Builds ClubListHolderViewModel, which needs nothing from the component; one shared instance
 * serves every map that binds it.
 */
class ClubListHolderViewModelFactory : Factory<ViewModel> {
    override fun get(): ViewModel = ClubListHolderViewModel()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ClubListHolderViewModelFactory()
    }
}
