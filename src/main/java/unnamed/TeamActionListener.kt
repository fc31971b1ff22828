package unnamed

import android.view.View
import com.opera.android.apexfootball.model.Team

/**
 * The confirm button of a team subscription prompt: applies the row's result to the team through
 * the football view model, then closes the prompt.
 */
class TeamActionListener(
    private val fragment: SubscriptionDialogBase,
    private val team: Team,
    private val row: TeamSubscriptionRow,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.setTeamFavourite(team, row.teamSubscriptionInfo.isSubscribed, row.teamSubscriptionInfo.subscriptionType)
        fragment.dismiss()
    }
}
