package unnamed

import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * The hype screen from which the QR scanner is opened once the camera permission is granted
 * (DispatchingCallback); the component fills [dispatchers].
 */
class ShareFragment : Fragment() {
    @Inject
    lateinit var dispatchers: DispatcherProvider
}
