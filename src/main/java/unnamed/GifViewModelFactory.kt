package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the GIF input's view model for the chat input the fragment sits in. */
internal class GifViewModelFactory(private val fragment: GifInputFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        fragment.listener.create(fragment.parentViewModel) as T
}
