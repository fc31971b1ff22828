/*
 * On each page change, shows the previous and next day buttons only when a page exists on that
 * side, publishes the selected day page to the scores view model and expands the fragment's ads.
 */
package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.opera.android.apexfootball.scores.FootballScoresFragment

internal class ScoresPageChangeCallback(
    val fragment: FootballScoresFragment,
    val dayButtons: FootballScoresDateBarBinding,
    ) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) = with(fragment) {
        pagerAdapter?.also {
            dayButtons.dayPrev.visibility = if (position > 0) View.VISIBLE else View.GONE
            // With 3 pages, position 0 hides the previous button and position 2 hides the next
            // one.
            dayButtons.dayNext.visibility = if (position < it.itemCount - 1) View.VISIBLE else View.GONE
        }
        // A missing adapter, an out-of-range position or a page that is not a DayPageInfo
        // publishes null.
        scoresViewModel.mutableUiAction.value = pagerAdapter?.takeIf { position in 0 until it.itemCount }?.getPage(position) as? DayPageInfo
        listOfNotNull(superPremiumAd, bottomAd).forEach { apexFootballAdHandler.setExpanded(it, true) }
    }
}
