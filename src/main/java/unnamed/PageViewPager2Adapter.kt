package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a ViewPager2, each page's fragment built by the factory. */
class PageViewPager2Adapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentFactory: PageFragmentFactory,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var pages: List<BasePageInfo> = emptyList()

    fun submitList(list: List<BasePageInfo>) {
        pages = list.toList()
        notifyDataSetChanged()
    }

    fun getPage(position: Int): BasePageInfo = pages[position]

    /** The position of the page with [id]; null when no page has it. */
    fun positionOf(id: String): Int? = pages.indexOfFirst { it.id == id }.takeIf { it >= 0 }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = fragmentFactory.createFragment(pages[position])

    // Pages are told apart by id, so a replaced list with the same pages keeps their fragments.
    override fun getItemId(position: Int): Long = pages[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = pages.any { it.id.hashCode().toLong() == itemId }
}
