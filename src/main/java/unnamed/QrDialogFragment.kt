package unnamed

import androidx.fragment.app.DialogFragment

/** The QR code dialog; it asks for the permissions it needs (the camera) through [permissionRequester]. */
open class QrDialogFragment : DialogFragment() {
    fun interface PermissionRequester {
        fun request(permission: String)
    }

    lateinit var permissionRequester: PermissionRequester

    /** Where the code is drawn (off the main thread). */
    lateinit var dispatchers: DispatcherProvider

    /** Tracks what the user does with the shown code (sharing it). */
    lateinit var statsManager: StatsManager
}
