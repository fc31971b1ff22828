package unnamed

internal class LoadPageCoroutine2(private val fragment: FootballTeamH5PageFragment) {
    suspend fun loadPage() {
        // The H5 URL is rebuilt from the view model on every call.
        PageUpdater.update(fragment.webViewInterface, fragment.h5ViewModel.buildH5Url(), fragment.binding.root)
    }
}
