/*
 * Binds the share screen's root LinearLayout to its view pager and bottom navigation by id; bind
 * throws a NullPointerException when either child is missing.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.opera.app.sports.R

/** View binding of hype_share_main_fragment: the tab pager and its bottom navigation. */
class ShareMainBinding(
    private val rootView: LinearLayout,
    val viewPager: ViewPager2,
    val bottomNavigation: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java callers call bind on the class itself, without going through
         * Companion.
         */
        @JvmStatic
        fun bind(rootView: View): ShareMainBinding = ShareMainBinding(
            rootView as LinearLayout,
            rootView.findViewById<ViewPager2>(R.id.view_pager)!!,
            rootView.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!,
        )
    }
}
