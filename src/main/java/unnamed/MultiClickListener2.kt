package unnamed

import android.view.View

class MultiClickListener2(
    val owner: Any,
    val target: Any,
    val data: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode picks how owner, target and data are cast; any mode other than 0 takes the match
        // branch, and a mismatched argument throws ClassCastException.
        when (mode) {
            0 -> {
                val ad = owner as NativeInterstitial
                val adViewCore = target as View
                val clickTracker = data as ClickUrlOpener
                ad.callback?.onAdClicked()
                clickTracker.handleClick(adViewCore)
                ad.fireTrackers(VideoEvent.CLICK)
            }
            // Other modes: a match row's click, which FootballScoresAdapter now handles itself (its clickMatchAction
            // with the tab); this earlier form of it stays out of the build.
            /*
            else -> {
                val adapter = owner as FootballScoresAdapter
                val holder = target as MatchItem
                val match = data as Match
                adapter.clickMatchAction.perform(holder.match)
                adapter.reporting.trackMatchClick(match.id)
            }
            */
        }
    }
}
