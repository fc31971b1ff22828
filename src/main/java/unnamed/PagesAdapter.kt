package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The pages of a (first-generation) ViewPager, each page's fragment built by the factory. */
class PagesAdapter(
    fragmentManager: FragmentManager,
    private val fragmentFactory: PageFragmentFactory,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val pages: MutableList<BasePageInfo> = ArrayList()

    /** The position of the page with [id]; null when no page has it. */
    fun positionOf(id: String): Int? = pages.indexOfFirst { it.id == id }.takeIf { it >= 0 }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = fragmentFactory.createFragment(pages[position])

    override fun getPageTitle(position: Int): CharSequence? = pages[position].title
}
