/*
 * Animates this layout's own height toward the natural height of its children instead of jumping
 * to it. Each measure pass first measures the children with an unbounded height. If that height
 * changes while the view is attached, a ValueAnimator runs from the old height to the new one.
 * Each frame writes currentHeight and requests layout, so every frame re-enters onMeasure and lays
 * the view out at exactly currentHeight.
 */
package com.opera.app.sports.custom_views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import unnamed.Easing

class HeightAnimatingFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    /**
     * Height the layout reports while attached; it stays 0 until the first attached pass, which
     * sets it directly without animating.
     */
    internal var currentHeight: Int = DEFAULT_HEIGHT
    private var targetHeight: Int = DEFAULT_HEIGHT
    private var heightAnimator: ValueAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        heightAnimator?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The 0 is ignored under UNSPECIFIED, so this pass only leaves the children's natural
        // height in measuredHeight.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(DEFAULT_HEIGHT, MeasureSpec.UNSPECIFIED),
        )

        if (!isAttachedToWindow) {
            return
        }

        val measuredHeight = measuredHeight

        // takeIf yields null when no animation runs, so then only a change from currentHeight
        // counts; during a run, frame-driven passes that still measure targetHeight don't restart
        // it.
        if (measuredHeight != currentHeight &&
            targetHeight.takeIf { heightAnimator?.isRunning == true } != measuredHeight
        ) {
            // Skip the animation when there is no previous height yet
            val prevHeight = currentHeight
            if (prevHeight != 0) {
                // Cancelling fires the old animator's onAnimationEnd, which overwrites
                // currentHeight and clears heightAnimator before both are replaced below.
                heightAnimator?.cancel()
                targetHeight = measuredHeight
                heightAnimator = ValueAnimator.ofInt(prevHeight, measuredHeight).apply {
                    // For example, 100 to 180 grows with EASE_OUT over 250 ms, while 180 to 100
                    // shrinks with EASE_IN.
                    interpolator = if (measuredHeight > prevHeight) {
                        Easing.EASE_OUT
                    } else {
                        Easing.EASE_IN
                    }

                    duration = ANIMATION_DURATION.inWholeMilliseconds

                    addUpdateListener {
                        currentHeight = (it.animatedValue as Int)
                        requestLayout()
                    }

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            currentHeight = targetHeight
                            heightAnimator = null
                        }
                    })

                    start()
                }

                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY),
                )

                setMeasuredDimension(measuredWidth, currentHeight)
                return
            }
        }

        // While an animation runs, the frame value in currentHeight wins over the measured height.
        if (heightAnimator?.isRunning != true) {
            currentHeight = measuredHeight
        }

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY),
        )

        setMeasuredDimension(measuredWidth, currentHeight)
    }

    companion object {
        private val ANIMATION_DURATION: Duration = 250.milliseconds
        private const val DEFAULT_HEIGHT = 0
    }
}
