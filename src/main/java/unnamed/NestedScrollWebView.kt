/*
 * Makes a web view take part in vertical nested scrolling: it tracks drags and flings itself and
 * shares each scroll delta with a nested-scrolling parent through NestedScrollingChildHelper.
 * onTouchEvent turns finger movement into deltas that go first to the parent as a pre-scroll, then
 * to this view through clampOverScroll, and whatever is left back to the parent. On release, a
 * fast gesture starts an OverScroller fling, and computeScroll advances it frame by frame through
 * the same parent, view, parent chain until the scroller finishes or a delta is left over. While a
 * drag is in progress, overScrollBy ignores the web view's own scroll requests, so only one path
 * moves the content.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.opera.app.sports.browser.webview.SettingsWebView
import kotlin.math.abs

class NestedScrollWebView(context: Context) : SettingsWebView(context, null), NestedScrollingChild {

    val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
    /**
     * Reused buffers for the helper's nested scroll calls; index 1 holds the vertical value, the
     * only axis this class uses.
     */
    val scrollOffset = IntArray(2)
    val scrollConsumed = IntArray(2)

    val scroller: OverScroller = OverScroller(context)
    /**
     * Obtained on the first touch event and released on ACTION_UP, ACTION_CANCEL or a
     * disallow-intercept request, so each gesture starts with no old samples.
     */
    var velocityTracker: VelocityTracker? = null

    var lastTouchY = 0
    var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Scroller Y at the previous computeScroll frame, so each frame scrolls only the difference.
     */
    var lastFlingY = 0

    /**
     * Total distance nested parents have shifted this view in its window during the current
     * gesture; it is added to the events fed to the velocity tracker so velocity is measured in
     * steady coordinates.
     */
    var nestedYOffset = 0
    var isBeingDragged = false

    val touchSlop: Int
    val minimumFlingVelocity: Int
    val maximumFlingVelocity: Int

    /**
     * Read anew on each access, so it follows changes in content height.
     */
    private val scrollRange: Int
        get() = computeVerticalScrollRange()

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minimumFlingVelocity = configuration.scaledMinimumFlingVelocity
        maximumFlingVelocity = configuration.scaledMaximumFlingVelocity

        // While this mode holds, clampOverScroll allows no overscroll and its bounds shrink to
        // 0..scrollRangeY.
        overScrollMode = View.OVER_SCROLL_NEVER
        isNestedScrollingEnabled = true
    }

    /**
     * Applies deltaY to scrollY within the allowed bounds and returns whether the result had to be
     * clamped; callers read scrollY afterwards to learn how far the view actually moved.
     */
    fun clampOverScroll(deltaY: Int, scrollY: Int, scrollRangeY: Int, maxOverScrollY: Int): Boolean {
        val overScrollMode = overScrollMode
        val canScroll = computeVerticalScrollRange() > computeVerticalScrollExtent()

        val canOverScroll = overScrollMode == View.OVER_SCROLL_ALWAYS || overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScroll
        val overScrollDistance = if (canOverScroll) maxOverScrollY else 0

        // Example: scrollY 100, deltaY 50, range 120 and no overscroll give 150, which is above
        // right, so the position becomes 120 and clampedY is true.
        var newScrollY = scrollY + deltaY
        val left = -overScrollDistance
        val right = overScrollDistance + scrollRangeY

        val clampedY: Boolean
        if (newScrollY > right) {
            newScrollY = right
            clampedY = true
        } else if (newScrollY < left) {
            newScrollY = left
            clampedY = true
        } else {
            clampedY = false
        }

        // A spring-back is started only when no non-touch nested parent exists, since otherwise
        // the leftover is handed to that parent.
        if (clampedY && !childHelper.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(scrollX, newScrollY, 0, 0, 0, scrollRange)
        }
        onOverScrolled(scrollX, newScrollY, false, clampedY)

        return clampedY
    }

    /**
     * Each animation frame takes the scroller's step, offers it to the parent first, scrolls this
     * view by what is left, then offers the remainder to the parent again.
     */
    override fun computeScroll() {
        if (scroller.isFinished) {
            return
        }

        scroller.computeScrollOffset()
        val y = scroller.currY

        val dy = y - lastFlingY
        lastFlingY = y

        // Dispatch up to 'dy' to any nested scroll parent.
        val consumed: IntArray? = scrollConsumed
        // The helper leaves consumed untouched when no parent exists, so it is cleared first to
        // make nyToConsume equal dy in that case.
        consumed!![1] = 0
        childHelper.dispatchNestedPreScroll(0, dy, consumed, null, ViewCompat.TYPE_NON_TOUCH)
        val nyToConsume = dy - consumed[1]
        var nyUnconsumed = nyToConsume

        // Scroll to scrollY. Overscroll will automatically
        // be clamped to the proper range.
        if (nyUnconsumed != 0) {
            // Internal scroll.

            val oldY = scrollY
            clampOverScroll(nyUnconsumed, oldY, scrollRange, 0)
            // Example: dy 30, parent pre-consumes 10, and the view scrolls only 15 before reaching
            // its bound, so 5 is passed on as unconsumed.
            val unconsumedY = nyUnconsumed - (scrollY - oldY)

            // Parents report by adding to consumed, so it must start at zero.
            consumed[1] = 0
            childHelper.dispatchNestedScroll(
                0, scrollY - oldY, 0, unconsumedY,
                scrollOffset, ViewCompat.TYPE_NON_TOUCH, consumed
            )
            nyUnconsumed = unconsumedY - consumed[1]
        }

        // Leftover distance means neither the view nor its parent could move, so the fling and the
        // non-touch nested scroll end.
        if (nyUnconsumed != 0) {
            // Abort animation if native webview has reached its scroll range
            scroller.abortAnimation()
            childHelper.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }

        // Requests another frame, which calls computeScroll again.
        if (!scroller.isFinished) {
            postInvalidateOnAnimation()
        }
    }

    /**
     * Always reports to the helper that this view did not consume the fling.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, false)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * These NestedScrollingChild methods forward to the helper with type 0, the touch type.
     */
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?,
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, 0
        )
    }

    override fun getNestedScrollAxes(): Int {
        return ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent(0)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        // A copy is needed because its location is shifted below for velocity tracking, while
        // super.onTouchEvent must get the unshifted event.
        val vtev = MotionEvent.obtain(ev)

        val actionMasked = ev.actionMasked
        // Pointer index carried by the action; ACTION_POINTER_UP uses it to tell which finger
        // left.
        val atomicAction = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val y = ev.y.toInt()

        // Make sure the nested scroll offset is applied for each new gesture.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0
        }
        vtev.offsetLocation(0f, nestedYOffset.toFloat())

        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {

                // A finger down during a fling stops it and its non-touch nested scroll, type 1.
                if (!scroller.isFinished) {
                    // We are flinging and the user put a finger down to stop it
                    // This mitigates the need to press twice to interact with the content.
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                    scroller.abortAnimation()
                    childHelper.stopNestedScroll(1)
                }
                lastTouchY = y
                activePointerId = ev.getPointerId(0)
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                if (activePointerIndex != -1) {
                    val atomicYAction = ev.getY(activePointerIndex)
                    // Positive when the finger moves up, meaning the content should scroll toward
                    // larger scrollY.
                    var deltaY = lastTouchY - atomicYAction.toInt()
                    val consumed: IntArray? = scrollConsumed
                    val offset: IntArray? = scrollOffset
                    // The parent may take part of the delta first; offset[1] then says how far
                    // that moved this view in its window.
                    val consumedNestedScroll = childHelper.dispatchNestedPreScroll(0, deltaY, consumed, offset, ViewCompat.TYPE_TOUCH)

                    if (consumedNestedScroll) {
                        deltaY -= consumed!![1]
                        nestedYOffset += offset!![1]
                    }

                    // Example: with slop 8, a first delta of 20 starts the drag and scrolls by
                    // only 12, so the content does not jump by the slop.
                    if (!isBeingDragged && abs(deltaY) > touchSlop) {
                        val parent = parent
                        parent?.requestDisallowInterceptTouchEvent(true)
                        isBeingDragged = true
                        deltaY += if (deltaY > 0) -touchSlop else touchSlop
                    }

                    if (isBeingDragged) {
                        // Subtracts the window shift so the next delta is not counted twice when
                        // the view itself moved.
                        lastTouchY = atomicYAction.toInt() - offset!![1]

                        val oldY = scrollY
                        val range = scrollRange
                        val scrolledByMe = clampOverScroll(deltaY, oldY, range, 0)

                        // When the drag hit a bound and no parent takes the rest, the velocity
                        // samples so far are dropped.
                        if (scrolledByMe) {
                            if (!childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                                velocityTracker?.clear()
                            }
                        }

                        val scrolledDeltaY = scrollY - oldY
                        val unconsumedDeltaY = deltaY - scrolledDeltaY

                        consumed!![1] = 0
                        childHelper.dispatchNestedScroll(
                            0, scrolledDeltaY, 0, unconsumedDeltaY, offset, ViewCompat.TYPE_TOUCH,
                            consumed
                        )
                        // The parent's post-scroll may shift the view again, so the touch anchor
                        // and accumulated offset follow it.
                        lastTouchY -= offset[1]
                        nestedYOffset += offset[1]
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                val currentVelocityTracker = velocityTracker
                if (currentVelocityTracker != null) {
                    // Velocity in pixels per second, limited to the platform maximum.
                    currentVelocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity.toFloat())
                    val initialVelocity = currentVelocityTracker.getYVelocity(activePointerId).toInt()

                    if (abs(initialVelocity) > minimumFlingVelocity) {
                        // Finger velocity and scroll direction have opposite signs.
                        val inverseVelocity = -initialVelocity.toFloat()
                        if (!childHelper.dispatchNestedPreFling(0f, inverseVelocity)) {
                            dispatchNestedFling(0f, inverseVelocity, true)
                            // Y bounds are left open, with overscroll up to half the height;
                            // computeScroll clamps each step and stops the fling when a delta
                            // cannot be used.
                            scroller.fling(scrollX, scrollY, 0, -initialVelocity, 0, 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, height / 2)
                            childHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                            // Starts the frame delta from the current position so the first
                            // computeScroll step is relative to it.
                            lastFlingY = scrollY
                            postInvalidateOnAnimation()
                        }
                    } else if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                        postInvalidateOnAnimation()
                    }
                }
                // ACTION_UP and ACTION_CANCEL end the gesture the same way; the tracker is null
                // afterwards, so those events are not added below.
                activePointerId = MotionEvent.INVALID_POINTER_ID
                isBeingDragged = false
                velocityTracker?.recycle()
                this.velocityTracker = null
                childHelper.stopNestedScroll(0)
            }

            // A new finger takes over tracking from its own position.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                lastTouchY = ev.getY(index).toInt()
                activePointerId = ev.getPointerId(index)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (ev.getPointerId(atomicAction) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to pointer 0, or to pointer 1
                    // if pointer 0 is the one lifting.
                    val newIndex = if (atomicAction == 0) 1 else 0
                    lastTouchY = ev.getY(newIndex).toInt()
                    activePointerId = ev.getPointerId(newIndex)
                    velocityTracker?.clear()
                }

                // Re-anchors lastTouchY to whichever pointer is tracked after this event.
                lastTouchY = ev.getY(ev.findPointerIndex(activePointerId)).toInt()
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) {
                    if (scroller.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                        postInvalidateOnAnimation()
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID
                isBeingDragged = false
                velocityTracker?.recycle()
                this.velocityTracker = null
                childHelper.stopNestedScroll(0)
            }
        }

        // Adds the shifted copy, then frees it; this copy is obtained for every event and recycled
        // here each time.
        velocityTracker?.addMovement(vtev)
        vtev.recycle()
        // The web view still gets every event, so its own touch handling keeps working alongside
        // the scrolling done here.
        return super.onTouchEvent(ev)
    }

    override fun overScrollBy(
        deltaX: Int, deltaY: Int,
        scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean,
    ): Boolean {
        // During a drag this class has already scrolled, so the web view's own request is ignored;
        // otherwise it is clamped, and it is always reported as handled.
        if (!isBeingDragged) {
            clampOverScroll(deltaY, scrollY, scrollRangeY, maxOverScrollY)
        }

        return true
    }

    /**
     * When a child keeps the gesture, the tracker is released; a new one is obtained empty on the
     * next touch event.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (disallowIntercept) {
            velocityTracker?.recycle()
            this.velocityTracker = null
        }

        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes, 0)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll(0)
    }
}
