/*
 * Exit action that finishes the activity hosting the fullscreen media fragment; requireActivity
 * throws if the fragment is detached.
 */
package unnamed

import com.opera.hype.chat.fullscreenmedia.BaseFullscreenFragment as FullscreenMediaFragment

internal class FragmentFinisher : FullscreenMediaFragment.ExitAction {
    override fun finishActivity(fragment: FullscreenMediaFragment) {
        fragment.requireActivity().finish()
    }
}
