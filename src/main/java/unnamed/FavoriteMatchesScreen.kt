package unnamed

import com.opera.android.apexfootball.betting.BettingOddsViewModel

/** A screen of favourite matches with their odds; picking an odd goes to [bettingOddsViewModel]. */
interface FavoriteMatchesScreen {
    val bettingOddsViewModel: Lazy<BettingOddsViewModel>
}
