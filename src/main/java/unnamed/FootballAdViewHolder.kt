/*
 * Holds an ad row's view binding pieces: the ad list view and its listener.
 */
package unnamed

import com.opera.android.apexfootball.views.AdRecyclerView

class FootballAdViewHolder(
    viewBinding: FootballAdBinding,
    footballAdHandler: AdViewListener
) : BaseViewHolder(viewBinding.root) {
    val footballAdHandler = footballAdHandler
    val adRecyclerView: AdRecyclerView = viewBinding.feedAdRecyclerView
}
