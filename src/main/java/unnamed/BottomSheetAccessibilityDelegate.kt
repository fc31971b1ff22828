/*
 * Both overrides read helper.cancelable each time they run, so the node's dismiss flag and the
 * handling of the dismiss action follow its value at that moment.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Offers accessibility services a dismiss action on a cancelable sheet, which dismisses it like an outside tap. */
class BottomSheetAccessibilityDelegate(private val helper: BottomSheetHelper) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The base class fills the default node info first, and the dismiss action and flag are
        // added on top of it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (helper.cancelable) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
            info.isDismissable = true
        } else {
            info.isDismissable = false
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // Cancelable is checked again here because the service may send dismiss after the sheet
        // has stopped being cancelable.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && helper.cancelable) {
            helper.handleDismiss()
            // Returning true tells the service that the action was handled.
            return true
        }
        // Any other action, and a dismiss on a sheet that can't be cancelled, goes to the default
        // handling.
        return super.performAccessibilityAction(host, action, args)
    }
}
