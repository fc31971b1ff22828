/*
 * Only stores views handed to its constructor and looks nothing up itself. getRoot returns the
 * FrameLayout given as rootView.
 */
package unnamed

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.opera.android.theme.customviews.RadioButton
import com.opera.android.theme.customviews.StylingImageView

/** The views of the scores calendar as CalendarBindingListener finds them in the inflated stub. */
class CalendarLayoutBinding(
    private val rootView: FrameLayout,
    val calendarBackground: FrameLayout,
    val calendarContainer: FrameLayout,
    val calendarToday: RadioButton,
    val calendarTomorrow: RadioButton,
    val calendarViewPager: ViewPager,
    val closeCalendar: StylingImageView,
    val goNextMonth: StylingImageView,
    val goPreviousMonth: StylingImageView,
) : ViewBinding {
    /**
     * The root is private and is reached only through getRoot, which ViewBinding requires.
     */
    override fun getRoot(): FrameLayout = rootView
}
