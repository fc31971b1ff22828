/*
 * Builds the football scores page fragment for one day; page info that is not DayPageInfo fails
 * the cast with ClassCastException.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.scores.FootballScoresPageFragment

class ScoresFragmentFactory: PageFragmentFactory {
    override fun createFragment(pageInfo: BasePageInfo): Fragment {
        return FootballScoresPageFragment.newInstance((pageInfo as DayPageInfo).startTimeOfDay)
    }
}
