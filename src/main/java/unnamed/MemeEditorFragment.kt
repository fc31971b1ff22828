package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** The meme editor; its done button confirms the meme through [viewModel]. */
class MemeEditorFragment : Fragment() {
    lateinit var viewModel: MemeEditorViewModel
}

/** Runs what confirming a meme does on the screen that opened the editor. */
class MemeEditorViewModel(private val onConfirm: () -> Unit) : ViewModel() {
    fun confirm() = onConfirm()
}
