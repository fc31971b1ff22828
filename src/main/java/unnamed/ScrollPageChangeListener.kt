package unnamed

import androidx.viewpager.widget.ViewPager

/** Runs [action] with the position of each page the match-details pager settles on. */
class ScrollPageChangeListener(val action: (Int) -> Unit) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        action(position)
    }
}
