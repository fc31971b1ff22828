/*
 * Hands the fragment's super premium ad recycler view to adAttacher.onDetach each time the app bar
 * offset changes, but only while the fragment is attached, added and not being removed.
 */
package unnamed

import com.google.android.material.appbar.AppBarLayout
import com.opera.android.apexfootball.scores.FootballScoresFragment
import java.util.concurrent.atomic.AtomicInteger

/**
 * Passes the super premium ad list to [adAttacher] whenever the app bar offset changes.
 */
internal class AdScrollListener(
    val fragment: FootballScoresFragment,
    val lastVerticalOffset: AtomicInteger,
    val adAttacher: AdViewListener
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
        // The conditions short-circuit, so getAndSet runs last. A detached or removing fragment
        // leaves the stored offset unchanged. A repeated offset is stored but still skipped.
        if (
            fragment.isDetached
            || !fragment.isAdded
            || fragment.isRemoving
            || lastVerticalOffset.getAndSet(i) == i
        )
            return
        adAttacher.onDetach(fragment.binding.superPremiumAdRecyclerView)
    }
}
