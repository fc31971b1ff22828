/*
 * Closes the host helper when a bottom sheet becomes hidden. Slide progress is ignored.
 */
package unnamed

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetDismissCallback(val host: BottomSheetHelper) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN. Every other state change leaves the host alone.
        if (newState == 5) {
            host.onClose()
        }
    }
}
