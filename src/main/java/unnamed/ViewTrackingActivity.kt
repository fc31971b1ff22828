package unnamed

/** An activity that tells list holders when their layout state should be reset. */
interface ViewTrackingActivity {
    fun addTrackingListener(listener: ViewTracking.Listener)
}
