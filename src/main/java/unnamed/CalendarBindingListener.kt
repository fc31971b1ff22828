/*
 * Builds the calendar view binding when the calendar stub inflates and hands it to the scores
 * fragment. Each required child is looked up in a fixed order, and the first missing child stops
 * the chain. On success the fragment's calendarLayoutBinding is set and the method returns.
 * Otherwise an exception names the resource of the view that was missing.
 */
package unnamed

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.theme.customviews.RadioButton
import com.opera.android.theme.customviews.StylingImageView
import com.opera.android.theme.customviews.StylingView
import com.opera.app.sports.R
import androidx.viewbinding.ViewBindings

internal class CalendarBindingListener(val fragment: FootballScoresFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, view: View) {
        // Holds the id currently being looked up. Each step reassigns it before its lookup, so the
        // error at the end names exactly the first view that was not found.
        var id = R.id.bar
        val calendarBackground = ViewBindings.findChildViewById(view, R.id.bar) as FrameLayout?
        if (calendarBackground != null) {
            // The inflated root must be a FrameLayout, or this cast throws. It is passed twice to
            // the binding, in the first and third positions.
            val root = view as FrameLayout
            id = R.id.calendar_dimmer
            if ((ViewBindings.findChildViewById(view, R.id.calendar_dimmer) as StylingView?) != null) {
                id = R.id.calendar_today
                val today = ViewBindings.findChildViewById(view, R.id.calendar_today) as RadioButton?
                if (today != null) {
                    id = R.id.calendar_tomorrow
                    val tomorrow = ViewBindings.findChildViewById(view, R.id.calendar_tomorrow) as RadioButton?
                    if (tomorrow != null) {
                        id = R.id.calendar_view_pager
                        val pager = ViewBindings.findChildViewById(view, R.id.calendar_view_pager) as ViewPager?
                        if (pager != null) {
                            id = R.id.close_calendar
                            val close = ViewBindings.findChildViewById(view, R.id.close_calendar) as StylingImageView?
                            if (close != null) {
                                id = R.id.go_next_month
                                val next = ViewBindings.findChildViewById(view, R.id.go_next_month) as StylingImageView?
                                if (next != null) {
                                    id = R.id.go_previous_month
                                    val previous = ViewBindings.findChildViewById(view, R.id.go_previous_month) as StylingImageView?
                                    if (previous != null) {
                                        // Argument order must match the binding constructor: root,
                                        // bar, root again, then today, tomorrow, pager, close,
                                        // next and previous.
                                        val binding = CalendarLayoutBinding(root, calendarBackground, root,
                                            today, tomorrow, pager, close, next, previous)
                                        fragment.calendarLayoutBinding = binding
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if calendar_today is absent, id
        // still holds R.id.calendar_today here.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
