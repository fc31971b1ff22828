/*
 * Moves the pager to the page index given at construction each time it runs.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

class ViewPagerSetItemRunnable(
    private val viewPager: ViewPager,
    private val item: Int
) : Runnable {
    override fun run() {
        viewPager.currentItem = item
    }
}
