/*
 * Suspend block that shows the QR code sheet using a MainFragment's context, child fragment
 * manager and invite link generator.
 */
package unnamed

import com.opera.hype.MainFragment

import kotlinx.coroutines.CoroutineScope

class OneShotActionCoroutine(
        private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // requireContext throws if the fragment is not attached, so this block must run only while
        // it is attached.
        val context = fragment.requireContext()
        val childFragmentManager = fragment.childFragmentManager
        QrCodeSheet.show(context, childFragmentManager, fragment.inviteLinkGenerator)
    }
}
