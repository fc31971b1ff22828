package unnamed

import androidx.fragment.app.Fragment

/** Builds the fragment shown for a page of a pager. */
fun interface PageFragmentFactory {
    fun createFragment(pageInfo: BasePageInfo): Fragment
}
