package unnamed

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models (news tab, feed).
 */
abstract class BaseViewModel : ViewModel()
