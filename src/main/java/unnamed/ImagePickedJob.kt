package unnamed

class ImagePickedJob(private val fragment: AccountFragment) {
    suspend fun run() {
        // The update runs only while the fragment is at least STARTED.
        fragment.repeatOnLifecycle(Lifecycle.LifecycleState.STARTED) {
            fragment.viewModel.updateImageState(ImagePickState.PICKED)
        }
    }
}
