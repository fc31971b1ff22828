package com.opera.hype.chat.fullscreenmedia

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the fragments FullscreenMediaActivity shows: closing the media closes the activity. */
internal abstract class BaseFullscreenFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    internal fun actionClose() {
        requireActivity().finish()
    }

    /** What closing the media does to the host. */
    fun interface ExitAction {
        fun finishActivity(fragment: BaseFullscreenFragment)
    }
}
