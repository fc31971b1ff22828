/*
 * Drives a bottom sheet attached to a host activity. The constructor inputs become plain Kotlin
 * lambdas, the sheet flags are all fixed to true, and BottomSheetInitializer builds the container
 * lazily on first access. attachContent puts the caller's view into that container's sheet, routes
 * outside taps to handleDismiss and expands the sheet. handleDismiss then either moves the sheet
 * to hidden or calls onClose directly.
 */
package unnamed

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.opera.app.sports.R
import com.opera.hype.HypeActivity
import com.opera.hype.HypeBottomSheetTopOffset
import com.opera.hype.HypeInvokeAdapter

class BottomSheetHelper(
    activity: HypeActivity,
    expandedOffset: HypeBottomSheetTopOffset,
    onClose: HypeInvokeAdapter,
) {

    private object Constants {
        const val FIT_TO_CONTENTS = true
        const val EXPAND_ON_SHOW = true
        const val CANCELABLE = true
        const val DRAGGABLE = true
        const val HIDEABLE = true
    }

    val activity: Activity = activity

    val onClose: () -> Unit = { onClose.invoke() }

    /**
     * The offset adapter's result is cast to Int, so a non-Int result throws ClassCastException
     * each time this lambda runs.
     */
    val expandedOffset: () -> Int = { expandedOffset.invoke() as Int }

    val fitToContents = Constants.FIT_TO_CONTENTS

    val expandOnShow = Constants.EXPAND_ON_SHOW

    val cancelable = Constants.CANCELABLE

    val draggable = Constants.DRAGGABLE

    val hideable = Constants.HIDEABLE


    val bottomSheetCallback = BottomSheetDismissCallback(this)

    private val container = lazy(BottomSheetInitializer(this))

    fun handleDismiss() {
        // Hiding is only tried while the sheet is not already hidden and its view is attached.
        // Otherwise onClose runs at once, so a repeated dismiss or a detached sheet still reaches
        // onClose.
        if (cancelable && container.value.behavior.state != BottomSheetBehavior.STATE_HIDDEN &&
            container.value.view.isAttachedToWindow
        ) {
            container.value.behavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            onClose()
        }
    }

    data class Container(
        val view: FrameLayout,
        val behavior: BottomSheetBehavior<FrameLayout>
    )

    fun getContainer(): Container = container.value

    companion object {
        internal fun attachContent(
            sheet: BottomSheetHelper,
            layoutResource: Int = 0,
            contentView: View? = null,
            layoutParams: ViewGroup.LayoutParams? = null
        ): FrameLayout = with(sheet) {
            val coordinator =
                container.value.view.findViewById<View>(R.id.coordinator) as CoordinatorLayout
            // Either contentView or a valid layoutResource must be given. Inflating against the
            // coordinator without attaching gives the new view layout params generated by that
            // parent.
            val view = contentView ?: activity.layoutInflater
                .inflate(layoutResource, coordinator, false)
            val bottomSheet =
                container.value.view.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            if (layoutParams == null) {
                bottomSheet.addView(view)
            } else {
                bottomSheet.addView(view, layoutParams)
            }
            coordinator.findViewById<View>(R.id.touch_outside)!!.setOnClickListener {
                handleDismiss()
            }
            ViewCompat.setAccessibilityDelegate(bottomSheet, BottomSheetAccessibilityDelegate(this))
            // Consuming every touch on the sheet keeps taps on it from reaching the touch_outside
            // view behind it, which would dismiss.
            bottomSheet.setOnTouchListener { _: View, _: MotionEvent ->
                true
            }
            if (expandOnShow) {
                container.value.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            container.value.view
        }
    }
}
