/*
 * Updates a match-statistics fragment from each LoadState it receives, switching the root,
 * progress bar and content views between shown and hidden. On success it fills the possession
 * labels, the pie chart, the info button, up to two extra stat rows and both team logos. Loading
 * shows the root with only the spinner, while error or idle hides the root, spinner and content.
 */
package unnamed

import android.view.View
import com.opera.android.apexfootball.views.PieChartView
import kotlin.coroutines.Continuation

class MatchStatsStateHandler(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?) :
    ee(arity, receiver, owner, name, signature), Function2<LoadState<*>, Continuation<Unit>, Any?> {
    override fun invoke(loadState: LoadState<*>, continuation: Continuation<Unit>): Any? {
        val fragment = a_4 as MatchStatsFragment
        if (loadState is LoadState.Success) {
            val model = loadState.data as MatchStatsModel
            val binding = fragment.getBinding()
            binding.root.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
            val content = binding.content
            content.contentView.visibility = View.VISIBLE
            val home = model.homeTeam
            content.homeTeamName.text = home.possessionText
            val away = model.awayTeam
            content.awayTeamName.text = away.possessionText
            val pieChart: PieChartView = content.pieChart
            val awayValue = away.possessionChartValue
            val homeValue = home.possessionChartValue
            // When both possession values are zero they are replaced by equal weights of 1, so the
            // two slices stay equal rather than both being zero.
            if (awayValue == 0f && homeValue == 0f) {
                pieChart.firstValue = 1f
                pieChart.secondValue = 1f
            } else {
                // Away goes to firstValue and home to secondValue, the reverse of the order in
                // which the labels are set.
                pieChart.firstValue = awayValue
                pieChart.secondValue = homeValue
            }
            pieChart.invalidate()
            content.infoButton.setOnClickListener(ViewClickAction(fragment, 8))
            val extras = model.extraStats
            // getOrNull passes null for a missing entry, so a list with fewer than two stats still
            // binds both rows, and entries past the second are not shown.
            fragment.bindExtra(extras.getOrNull(0), content.extra1)
            fragment.bindExtra(extras.getOrNull(1), content.extra2)
            val picasso = fragment.picasso
            picasso.g(home.logoUrl).i(fragment.getBinding().content.homeTeamLogo, null)
            picasso.g(away.logoUrl).i(fragment.getBinding().content.awayTeamLogo, null)
        } else if (loadState is LoadState.Loading) {
            val binding = fragment.getBinding()
            binding.root.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.content.contentView.visibility = View.GONE
        } else if (loadState is LoadState.Error || loadState is LoadState.Idle) {
            val binding = fragment.getBinding()
            binding.root.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.content.contentView.visibility = View.GONE
        }
        // Returns Unit directly, so this handler never suspends.
        return Unit
    }
}
