/*
 * Shows a two-page share screen whose pager is driven only by the bottom navigation. The share
 * item from the arguments goes to ShareTabsAdapter, which puts it under the same key into each
 * page it creates. Nav selections move the pager, PageChangeListener moves the nav to the shown
 * page, and the action bar title is copied into uiState.
 */
package unnamed

import androidx.lifecycle.Lifecycle

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.app.NavUtils
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import com.opera.hype.share.ShareItem

class ShareMainFragment : BaseShareFragment(R.layout.hype_share_main_fragment) {

  override fun onAttach(context: Context) {
    // Injects before super.onAttach, so injected fields are filled before any base-class attach
    // code runs.
    AppComponentHolder.component().inject(this)
    super.onAttach(context)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val binding = ShareMainBinding.bind(view)

    // Null when there are no arguments or no share item, and the null is still passed on to each
    // page.
    val item = arguments?.getParcelableCompat(ShareItem::class.java, "share-item") as ShareItem?

    val adapter = ShareTabsAdapter(childFragmentManager, lifecycle, resources, item)
    with(binding.viewPager) {
      // Swiping is off, so pages change only through the bottom navigation.
      isUserInputEnabled = false
      setAdapter(adapter)
      registerOnPageChangeCallback(PageChangeListener(binding))
    }

    binding.bottomNavigation.apply {
      // Switch the pager to the tab picked in the bottom navigation
      setOnItemSelectedListener { menuItem ->
        when (menuItem.itemId) {
          R.id.chats -> binding.viewPager.currentItem = START_INDEX
          R.id.buddies -> binding.viewPager.currentItem = START_INDEX + 1
        }
        // Returning true marks the tapped item as selected.
        true
      }
      // A null tint leaves the menu icons in their own colors.
      itemIconTintList = null
    }

    // Show the up button only when there is a parent activity and keep the action bar title in the state
    val activity = requireActivity() as AppCompatActivity
    val actionBar = activity.supportActionBar
    actionBar?.let {
      it.setDisplayHomeAsUpEnabled(NavUtils.getParentActivityIntent(activity) != null)
      val title = it.title?.toString()
      // Replaces the title and keeps the current subtitle.
      uiState.value = BaseShareFragment.UiState(title, uiState.value.subtitle)
    }
  }

  companion object {
    internal const val START_INDEX = 0
  }

  class ShareTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    res: Resources,
    val shareItem: ShareItem?
  ) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must match the two positions that createFragment and PageChangeListener handle.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
      val fragment = when (position) {
        START_INDEX -> ChatListFragment()
        START_INDEX + 1 -> ShareWithBuddiesFragment()
        else -> throw ArrayIndexOutOfBoundsException(position)
      }
      fragment.arguments = Bundle().apply {
        putParcelable("share-item", shareItem)
      }
      return fragment
    }
  }

  class PageChangeListener(val binding: ShareMainBinding) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      // Unknown positions return early and leave the selection unchanged.
      binding.bottomNavigation.selectedItemId = when (position) {
        START_INDEX -> R.id.chats
        START_INDEX + 1 -> R.id.buddies
        else -> return
      }
    }
  }
}
