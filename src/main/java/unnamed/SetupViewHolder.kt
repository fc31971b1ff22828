package unnamed

import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.card.MaterialCardView
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.theme.customviews.StylingImageView
import com.opera.android.theme.customviews.StylingLinearLayout
import com.opera.android.theme.customviews.StylingTextView

/**
 * The views of the inflated betting panel (BettingOddsPanelController's view stub), in the order
 * BettingOddsViewStubListener finds them. [betsPanelToggle] shows or hides the bets list.
 */
class SetupViewHolder(
    val root: MaterialCardView,
    val betHeaderIcon: StylingImageView,
    val betsFooter: RelativeLayout,
    val betsList: RecyclerView,
    val confirmButton: StylingLinearLayout,
    val footerMessage: StylingTextView,
    val footerSeparator: View,
    val headerOdds: StylingTextView,
    val headerSelectedBetsCount: StylingTextView,
    val priceChangedTip: StylingTextView,
    val selections: StylingTextView,
    val betsPanelToggle: StylingImageView,
)
