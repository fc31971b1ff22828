package com.opera.hype.chat.fullscreenmedia

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import unnamed.AppComponentHolder

/** Base of the fragments FullscreenMediaActivity shows: closing the media closes the activity. */
internal abstract class BaseFullscreenFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    /** The view models come from the chat component's factory, over the fragment's arguments. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponentHolder.component().viewModelFactory.get().create(this, arguments, super.defaultViewModelProviderFactory)

    internal fun actionClose() {
        requireActivity().finish()
    }

    /** What closing the media does to the host. */
    fun interface ExitAction {
        fun finishActivity(fragment: BaseFullscreenFragment)
    }
}
