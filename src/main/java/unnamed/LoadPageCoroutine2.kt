/*
 * Loads into the fragment's web view the URL built by its view model.
 */
package unnamed

internal class LoadPageCoroutine2(private val fragment: FootballTeamH5PageFragment) {
    suspend fun loadPage() {
        fragment.webViewInterface.loadUrl(fragment.h5ViewModel.buildH5Url())
    }
}
