package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A screen where the user picks an item; [viewModel] holds the item picked (null for none). */
abstract class PickerFragment : Fragment() {
    open class PickerViewModel : ViewModel() {
        val selectedItem = MutableStateFlow<Any?>(null)
    }

    abstract val viewModel: PickerViewModel
}
