package unnamed

import android.content.Context
import com.opera.app.sports.R
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.image.editor.TextElement
import com.opera.hype.image.editor.EditorViewModel

class PlaceholderTextEditorFragment : ImageEditorFragment() {

    val viewModel3: PlaceholderTextEditorViewModel by ViewModelLazy(
        PlaceholderTextEditorViewModel::class, { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before any base-class
        // attach logic runs.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun createViewModel(): EditorViewModel {
        return viewModel3
    }

    override fun handleUiAction(action: EditorViewModel.EditorEvent) {
        super.handleUiAction(action)
        when (action) {
            is PlaceholderTextEditorViewModel.ClearedState -> {
                views.editor.showControls(
                    true,
                    false
                )
            }
            is PlaceholderTextEditorViewModel.ReadyState -> {
                val viewModel = viewModel as PlaceholderTextEditorViewModel
                // Snapshot of the current history; blank text elements that have an offset are
                // filled in before this snapshot is processed.
                val changeHistory = viewModel.history.current()
                // Blank text elements get the placeholder text
                changeHistory.mapNotNull { changeElement ->
                    (changeElement as? TextElement)?.takeIf { it.offset != null && it.text()
                        .isBlank() }
                }.forEach {
                    val value = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
                    it.setValue(value)
                }
                // Cancelling first means only the latest processHistory job keeps running, even if
                // ReadyState arrives again.
                viewModel.pendingJob?.cancel(null)
                viewModel.pendingJob = viewModel.viewModelScope.launch {
                    viewModel.processHistory(changeHistory)
                }
                // FollowUpFragment is added over R.id.content and placed on the back stack, so
                // Back returns to this editor.
                val transaction = parentFragmentManager.beginTransaction()
                transaction.addToBackStack(null)
                transaction.add(R.id.content, FollowUpFragment(), null)
                transaction.commit()
            }
            else -> {}
        }
    }
}
