package unnamed

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * The hype screen from which the QR scanner is opened once the camera permission is granted
 * (DispatchingCallback); the component fills [dispatchers].
 */
class ShareFragment : Fragment() {
    @Inject
    lateinit var dispatchers: DispatcherProvider

    /** Whether the QR scanner opened last may be left to explore the app. */
    var scannerExplorable = false

    /**
     * Sets up the QR scanner about to open: [explorable] as above, and [fixedOrientation] locks the
     * screen in its current orientation (else the orientation follows the device).
     */
    fun openScanner(explorable: Boolean, fixedOrientation: Boolean) {
        scannerExplorable = explorable
        requireActivity().requestedOrientation =
            if (fixedOrientation) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
