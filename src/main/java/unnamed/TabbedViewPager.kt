package unnamed

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opera.app.sports.R

/**
 * Binds [viewPager] to [tabs]: one page per tab, built by [pageFragment], each titled in
 * [tabLayout] with the football tab view. The pager starts at [initialTab] when it is one of them.
 */
fun bindTabbedViewPager(
    viewPager: ViewPager2,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    pageFragment: (TeamTabItem) -> Fragment,
    tabs: List<TeamTabItem>,
    initialTab: TeamTabItem?,
    tabLayout: TabLayout?,
) {
    viewPager.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment = pageFragment(tabs[position])
    }
    initialTab?.let { tabs.indexOf(it) }?.takeIf { it >= 0 }?.let { viewPager.setCurrentItem(it, false) }
    tabLayout?.let {
        val inflater = LayoutInflater.from(viewPager.context)
        TabLayoutMediator(it, viewPager) { tab, position ->
            val textView = inflater.inflate(R.layout.football_tab_view, null, false) as TextView
            textView.text = tabs[position].title
            tab.customView = textView
        }.attach()
    }
}
