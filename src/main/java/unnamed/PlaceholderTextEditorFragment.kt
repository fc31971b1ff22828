/*
 * An image editor fragment that shares the activity-scoped meme template editor view model. When
 * that model reports its ready state, the fragment fills blank text elements with placeholder text
 * and reprocesses the change history in the view model's scope. It then pushes a follow-up
 * fragment onto the back stack.
 */
package unnamed

import android.content.Context
import com.opera.app.sports.R
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.image.editor.TextElement
import com.opera.hype.image.editor.EditorViewModel
import com.opera.hype.image.editor.ImageEditorViewModel.UiAction
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PlaceholderTextEditorFragment : ImageEditorFragment<EditorViewModel>() {

    /**
     * The view model lives in the activity's ViewModelStore, so it outlives this fragment and is
     * shared with anything else that asks the activity's store for it.
     */
    val templateEditorViewModel: MemeTemplateEditorViewModel by ViewModelLazy(
        MemeTemplateEditorViewModel::class, { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are set before the base class
        // does its attach work.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun createViewModel(): EditorViewModel {
        return templateEditorViewModel
    }

    override fun handleUiAction(action: UiAction) {
        // The base class handles the action first, and only then are this subclass's extra states
        // handled.
        super.handleUiAction(action)
        when (action) {
            is MemeTemplateEditorViewModel.ClearedState -> {
                views.editor.showControls(
                    true,
                    false
                )
            }
            is MemeTemplateEditorViewModel.ReadyState -> {
                val viewModel = viewModel as MemeTemplateEditorViewModel
                val changeHistory = viewModel.editorModel
                // Blank text elements get the placeholder text
                changeHistory.mapNotNull { changeElement ->
                    (changeElement as? TextElement)?.takeIf { it.offset != null && it.value
                        .isBlank() }
                }.forEach {
                    val value = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
                    it.value = value
                }
                // Cancelling the earlier processing job keeps only the latest history run going.
                viewModel.pendingJob?.cancel(null)
                viewModel.pendingJob = viewModel.viewModelScope.launch {
                    viewModel.processHistory(changeHistory)
                }
                val transaction = parentFragmentManager.beginTransaction()
                transaction.addToBackStack(null)
                // Add, rather than replace, keeps the editor underneath, so pressing back returns
                // to it.
                transaction.add(R.id.content, FollowUpFragment(), null)
                transaction.commit()
            }
            else -> {}
        }
    }
}
