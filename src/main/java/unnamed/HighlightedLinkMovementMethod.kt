/*
 * Gives a TextView link handling where a link fires only if the finger goes down and comes up over
 * the same ClickableSpan. Touch events update a delegated property that holds the current span.
 * Each change to it unpresses the old span and presses the new one when they are Pressable, then
 * redraws the view. Moving to another span, or any other action, clears the property and drops the
 * press.
 */
package unnamed

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HighlightedLinkMovementMethod(view: TextView) : LinkMovementMethod() {
    companion object {
        fun findClickableSpan(view: TextView, spannable: Spannable, event: MotionEvent): ClickableSpan? {
            // Moves the touch point into layout coordinates by adding the scroll and removing the
            // padding. For example, x 50 with scroll 0 and left padding 10 gives 40.
            val x = event.x.toInt() + view.scrollX - view.totalPaddingLeft
            val y = event.y.toInt() + view.scrollY - view.totalPaddingTop
            val path = if (y in 0 until view.height) {
                val layout = view.layout
                val line = layout.getLineForVertical(y)
                val left = layout.getLineLeft(line).toInt()
                val right = layout.getLineRight(line).toInt()

                // A point left or right of the line's text counts as a miss, so a tap in the blank
                // space after a short line hits no link.
                if (x in left..right) {
                    val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                    spannable.getSpans(offset, offset, ClickableSpan::class.java)
                } else null
            } else null
            return path?.getOrNull(0)
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                highlightedLink = findClickableSpan(widget, buffer, event)
                (highlightedLink != null)
            }
            MotionEvent.ACTION_MOVE -> {
                if (highlightedLink != null) {
                    val newLink = findClickableSpan(widget, buffer, event)
                    if (highlightedLink != newLink) {
                        highlightedLink = null
                    }
                    (highlightedLink != null)
                } else false
            }
            MotionEvent.ACTION_UP -> {
                if (highlightedLink != null) {
                    val newLink = findClickableSpan(widget, buffer, event)
                    // The click fires only when the up event lands on the same span that the down
                    // event found.
                    val result = (newLink != null && newLink == highlightedLink)
                    if (result && newLink != null) {
                        newLink.onClick(widget)
                    }
                    highlightedLink = null
                    result
                } else false
            }
            else -> {
                highlightedLink = null
                false
            }
        }
    }

    private class HighlightedLinkDelegate(private val view: TextView) : ObservableProperty<ClickableSpan?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: ClickableSpan?, newValue: ClickableSpan?) {
            val new = newValue
            val old = oldValue
            // Only a change of identity matters, so setting the same span again neither toggles
            // the press state nor redraws.
            if (old !== new) {
                var changed = false
                if (old is Pressable) {
                    old.setPressed(false)
                    changed = true
                }
                if (new is Pressable) {
                    new.setPressed(true)
                    changed = true
                }
                if (changed) {
                    view.invalidate()
                }
            }
        }
    }

    private val highlightedLinkDelegate = HighlightedLinkDelegate(view)
    private var highlightedLink: ClickableSpan? by highlightedLinkDelegate
}
