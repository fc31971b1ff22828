/*
 * Shows a preview of the edited sticker and lets the user save it or toggle its checkbox, all
 * through the activity-scoped StickerImageEditorViewModel. Going back, by system back or the back
 * button, resets save state, returns the editor to CUTOUT and broadcasts Dismiss. The fragment
 * hears that event and removes itself. The preview bitmap and the checkbox state follow two
 * view-model flows collected in the view lifecycle scope.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SaveStickerFragment : Fragment() {

    val viewModel: StickerImageEditorViewModel by activityViewModels()

    var binding: HypeSaveStickerFragmentBinding by viewBinding(this) {}

    /**
     * Enabled from creation; the back button calls this same handler, so both paths do the same
     * reset.
     */
    val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.saveState.reset()
                viewModel.selectMode(EditorTool.CUTOUT)
                viewModel.notifyListeners(StickerImageEditorViewModel.Event.Dismiss)
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = HypeSaveStickerFragmentBinding.inflate(inflater, container, false)

        binding.actionBack.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }

        binding.saveSticker.setOnClickListener {
            viewModel.saveSticker()
        }

        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setStickerChecked(isChecked)
        }

        viewModel.resultInfo
            .onEach { binding.stickerPreview.setImageBitmap(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null info or a disabled sticker shows unchecked; a changed value also fires the
        // checkbox listener, echoing it to setStickerChecked.
        viewModel.stickerInfoFlow
            .onEach { binding.checkbox.isChecked = it != null && !it.isDisabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, UsersFragmentListener(this))

        observeWithLifecycle(viewModel.listeners, viewLifecycleOwner, ::handleEvent)

        return binding.root
    }

    private fun handleEvent(action: StickerImageEditorViewModel.Event) {
        when (action) {
            StickerImageEditorViewModel.Event.Dismiss -> {
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            }
            else -> {}
        }
    }

    companion object
}
