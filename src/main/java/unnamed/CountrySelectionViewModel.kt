package unnamed

import androidx.lifecycle.ViewModel

/**
 * A view model bound in the chat component's view model map (HypeComponentImpl). No screen in the
 * tree reads any member of it, so it holds none.
 */
class CountrySelectionViewModel : ViewModel()
