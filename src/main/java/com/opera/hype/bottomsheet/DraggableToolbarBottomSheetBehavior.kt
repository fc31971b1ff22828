/*
 * Bottom sheet behavior that the user can drag only by touches starting inside its toolbar
 * container, never by nested scrolling. onLayoutChild finds the toolbar on each layout.
 * onInterceptTouchEvent uses that view and the isTouchInToolbar flag, set on ACTION_DOWN and
 * cleared on UP or CANCEL, to decide which events reach the base class.
 */
package com.opera.hype.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.opera.app.sports.R

class DraggableToolbarBottomSheetBehavior<T : View>(
    context: Context, attrs: AttributeSet?
) : BottomSheetBehavior<T>(context, attrs) {

    @JvmField
    var toolbarContainer: View? = null
    @JvmField
    var isTouchInToolbar = false

    override fun onLayoutChild(parent: CoordinatorLayout, child: T, layoutDirection: Int): Boolean {
        // The toolbar is looked up again on every layout; until then it is null and no event is
        // intercepted.
        toolbarContainer = child.findViewById(R.id.toolbar_container)
        super.onLayoutChild(parent, child, layoutDirection)
        return true
    }

    // Only touch sequences that start inside the toolbar are handed to the sheet's drag handling.
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout, child: T, event: MotionEvent
    ): Boolean {
        val toolbarContainer = toolbarContainer ?: return false
        return when (val action = event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (parent.isPointInChildBounds(toolbarContainer, event.x.toInt(), event.y.toInt())) {
                    isTouchInToolbar = true
                    return super.onInterceptTouchEvent(parent, child, event)
                }
                false
            }
            else -> {
                if (isTouchInToolbar) {
                    // Cleared only when the gesture ends, so a drag that starts in the toolbar
                    // keeps feeding the base class after it leaves the toolbar.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        isTouchInToolbar = false
                    }
                    super.onInterceptTouchEvent(parent, child, event)
                } else {
                    false
                }
            }
        }
    }

    /**
     * Returning false stops scrolling content from dragging the sheet.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = false

    override fun layoutDependsOn(
        coordinatorLayout: CoordinatorLayout, child: T, target: View
    ) = false
}
