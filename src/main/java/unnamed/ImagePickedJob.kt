/*
 * Sets the fragment's image state to PICKED each time the fragment reaches STARTED. It suspends
 * until the fragment's lifecycle is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ImagePickedJob(private val fragment: AccountFragment) {
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.updateImageState(ImagePickState.PICKED)
        }
    }
}
