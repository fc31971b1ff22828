/*
 * Each time the fragment's lifecycle reaches STARTED, sends the PICKED event to its controller,
 * and onImagePicked stays suspended until the fragment is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.opera.hype.onboarding.ProfileFragment

class ProfileImagePickedObserver(private val fragment: ProfileFragment) {
    suspend fun onImagePicked() = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.controller.send(ProfileEvent.PICKED)
    }
}
