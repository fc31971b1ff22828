package unnamed

/** A permission request waiting for its result under [requestCode]; [callback] is told the result came. */
class PermissionRequest(@JvmField val requestCode: Int, @JvmField val callback: PermissionManager.Callback)
