package unnamed

/** Puts the text for [error] into a football page's retriable loading view. */
fun FootballRetriableLoadingViewBinding.showError(error: PageError) {
    errorMessageTextView.setText(error.messageRes)
}

object LoadingViewUtils {
    fun showError(binding: FootballRetriableLoadingViewBinding, error: PageError) = binding.showError(error)
}
