package unnamed

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

/** A prompt dialog; its dismissal is recorded through [viewModel] so the prompt is not shown again too soon. */
abstract class PromptFragment : DialogFragment() {
    /** Records, for each place a prompt is shown [from], that the user dismissed it. */
    interface Tracker {
        fun markDismissed(from: String)
    }

    class PromptViewModel(val tracker: Tracker, val from: String) : ViewModel()

    abstract val statsManager: StatsManager
    abstract val viewModel: PromptViewModel
}
