package unnamed

import androidx.fragment.app.Fragment

/** A screen where the user enters something; its [viewModel] drops the entry when cancelled. */
abstract class InputFragment : Fragment() {
    interface InputModel {
        fun cancel()
    }

    abstract val viewModel: InputModel
}
