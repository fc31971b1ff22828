package unnamed

import android.view.LayoutInflater

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R

object ViewPagerTabBinder {

  @JvmStatic
  fun bindViewPager2(
    viewPager2: ViewPager2,
    fragmentManager: androidx.fragment.app.m,
    lifecycle: Lifecycle,
    fragmentFactory: PageFragmentFactory,
    tabs: List<FootballPage>,
    initialTabId: String?,
    tabLayout: TabLayout?,
  ): PagesStateAdapter {

    val adapter = PagesStateAdapter(fragmentManager, lifecycle, fragmentFactory)
    adapter.setPages(tabs)
    // An initialTabId with no matching page leaves the default selection.
    viewPager2.setAdapter(adapter)

    // Set selected page from 'tabId'
    initialTabId?.let { tabId ->
      adapter.positionOf(tabId)?.toInt()?.also { itemPos ->
        viewPager2.post(SetCurrentItemRunnable(itemPos, 1, viewPager2))
      }
    }

    // tabView
    tabLayout?.also {
      // Without a PagesStateAdapter on the pager, no tabs are configured.
      val pagesAdapter = viewPager2.adapter as? PagesStateAdapter ?: return@also
      val inflater = LayoutInflater.from(viewPager2.context)
      val strategy = TabConfigurator(7, inflater, pagesAdapter)
      // Links the tab layout to the pager, with strategy building each tab's view.
      com.google.android.material.tabs.d(it, viewPager2, strategy).a()
    }

    return adapter
  }

  @JvmStatic
  fun bindViewPager(
    viewPager: ViewPager,
    fragmentManager: androidx.fragment.app.m,
    fragmentFactory: PageFragmentFactory,
    tabs: List<FootballPage>,
    initialTabId: String?,
    tabLayout: TabLayout?,
  ): PagesAdapter {

    val adapter = PagesAdapter(fragmentManager, fragmentFactory)
    // Replace the pages and notify observers only when they changed
    if (tabs != adapter.pages) {
      adapter.pages.clear()
      adapter.pages.addAll(tabs)
      // The pager observer is read and notified while holding the adapter's lock.
      synchronized(adapter) {
        adapter.viewPagerObserver?.onChanged()
      }
      adapter.dataSetObservable.notifyChanged()
    }
    viewPager.setAdapter(adapter)

    // Set selected page from 'tabId'
    initialTabId?.let { tabId ->
      adapter.positionOf(tabId)?.toInt()?.also { itemIndex ->
        viewPager.post(ViewPagerSetItemRunnable(viewPager, itemIndex))
      }
    }

    // tabView
    tabLayout?.also {
      val pagesAdapter = viewPager.adapter as? PagesAdapter ?: return@also
      // setupWithViewPager creates the tabs first, so the tab count below reflects the pages.
      tabLayout.setupWithViewPager(viewPager)
      val inflater = LayoutInflater.from(viewPager.context)
      val tabsCount = tabLayout.getTabCount()
      (0 until tabsCount).forEach { p ->
        val tab = tabLayout.h(p)
        // A tab with no page at its index still gets the custom view, just without a title.
        val item = pagesAdapter.pages.getOrNull(p)
        if (tab != null) {
          val customView = inflater.inflate(R.layout.football_tab_view, null, false)
            ?: throw NullPointerException("rootView")
          val textView = customView as StylingTextView
          if (item != null) {
            textView.setText(item.title())
          }
          tab.e = textView
          tab.a()
        }
      }
    }

    return adapter
  }

}
