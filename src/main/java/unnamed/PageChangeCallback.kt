package unnamed

import androidx.viewpager2.widget.ViewPager2

/** A pager callback that only reports the selected page's position. */
class PageChangeCallback(private val onSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = onSelected(position)
}
