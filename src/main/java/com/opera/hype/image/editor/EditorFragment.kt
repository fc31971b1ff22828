/*
 * Image editor fragment whose view model comes from the activity's store, so every fragment in
 * that activity shares one EditorViewModel.
 */
package com.opera.hype.image.editor

import android.content.Context
import unnamed.ImageEditorComponentHolder
import androidx.lifecycle.ViewModelLazy

class EditorFragment : ImageEditorFragment<EditorViewModel>() {
    private val activityViewModel: EditorViewModel by ViewModelLazy(
        EditorViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun createViewModel() = activityViewModel

    override fun onAttach(context: Context) {
        // Attaches the editor component before the base class's own onAttach runs.
        ImageEditorComponentHolder.imageEditorComponentProvider.value.attach()
        super.onAttach(context)
    }
}
