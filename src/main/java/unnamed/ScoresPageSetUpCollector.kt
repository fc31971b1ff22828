package unnamed

import com.opera.android.apexfootball.scores.FootballScoresPageFragment

internal class ScoresPageSetUpCollector(
    val fragment: FootballScoresPageFragment,
    val scoresView: FootballScoresAdapter,
) {

    fun invoke(scoresItem: ScoresItem) {
        val date = scoresItem.date
        // Ads are shown only for the page matching the current date and are never hidden here.
        if (date == fragment.pageViewModel.currentDate) {
            scoresView.setAdsVisible(true)
        }
    }
}
