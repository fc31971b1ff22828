/*
 * Binds a list of page infos to a ViewPager2 or a ViewPager through a new adapter built with the
 * given fragment factory. Both methods fill and attach the adapter, then post the jump to the
 * initial tab so it runs later on the view's message queue, not during binding. When a TabLayout
 * is given, each tab gets a custom text view showing its page title. Each method returns the
 * adapter it created.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opera.app.sports.R

object ViewPagerTabBinder {

  @JvmStatic
  fun bindViewPager2(
    viewPager2: ViewPager2,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragmentFactory: PageFragmentFactory,
    tabs: List<BasePageInfo>,
    initialTabId: String?,
    tabLayout: TabLayout?,
  ): PageViewPager2Adapter {

    // The pages are submitted before the adapter is set on the pager.
    val adapter = PageViewPager2Adapter(fragmentManager, lifecycle, fragmentFactory)
    adapter.submitList(tabs)
    viewPager2.adapter = adapter

    // Set selected page from 'tabId'
    initialTabId?.let { tabId ->
      adapter.positionOf(tabId)?.also { itemPos ->
        viewPager2.post { viewPager2.setCurrentItem(itemPos, false) }
      }
    }

    // tabView
    tabLayout?.also {
      val inflater = LayoutInflater.from(viewPager2.context)
      // Links the tab layout to the pager; each tab shows its page's title in the football tab view.
      TabLayoutMediator(it, viewPager2) { tab, position ->
        val textView = inflater.inflate(R.layout.football_tab_view, null, false) as TextView
        // Titles are looked up by position in the adapter, which already holds the submitted pages
        // when the mediator attaches.
        textView.text = adapter.getPage(position).title
        tab.customView = textView
      }.attach()
    }

    return adapter
  }

  /**
   * Unlike bindViewPager2, the TabLayout creates its own tabs here, and a second pass over
   * tabCount then gives each one its custom view.
   */
  @JvmStatic
  fun bindViewPager(
    viewPager: ViewPager,
    fragmentManager: FragmentManager,
    fragmentFactory: PageFragmentFactory,
    tabs: List<BasePageInfo>,
    initialTabId: String?,
    tabLayout: TabLayout?,
  ): PagesAdapter {

    val adapter = PagesAdapter(fragmentManager, fragmentFactory)
    // Replace the pages and notify observers only when they changed
    if (tabs != adapter.pages) {
      // Clearing first keeps old and new pages from being mixed in the list.
      adapter.pages.clear()
      adapter.pages.addAll(tabs)
      adapter.notifyDataSetChanged()
    }
    viewPager.adapter = adapter

    // Set selected page from 'tabId'
    initialTabId?.let { tabId ->
      adapter.positionOf(tabId)?.also { itemIndex ->
        viewPager.post { viewPager.setCurrentItem(itemIndex, false) }
      }
    }

    // tabView
    tabLayout?.also {
      tabLayout.setupWithViewPager(viewPager)
      val inflater = LayoutInflater.from(viewPager.context)
      val tabsCount = tabLayout.tabCount
      (0 until tabsCount).forEach { p ->
        val tab = tabLayout.getTabAt(p)
        // getOrNull means a tab with no matching page keeps an empty text view instead of
        // throwing; for example, with 4 tabs and 3 pages, the fourth tab gets no title.
        val item = adapter.pages.getOrNull(p)
        // getTabAt can return null, and those positions are skipped.
        if (tab != null) {
          val textView = inflater.inflate(R.layout.football_tab_view, null, false) as TextView
          if (item != null) {
            textView.text = item.title
          }
          tab.customView = textView
        }
      }
    }

    return adapter
  }

}
