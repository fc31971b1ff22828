package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** The views of a tabbed scores page: the [viewPager] of its tabs with a next-tab button. */
class ScoresTabsBinding(private val rootView: View, @JvmField val viewPager: ViewPager2) : ViewBinding {
    override fun getRoot(): View = rootView
}
