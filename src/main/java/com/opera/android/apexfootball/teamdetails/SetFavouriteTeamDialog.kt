/*
 * Shows a yes/no dialog asking whether to make the team from the navigation arguments a favourite.
 * Both the title and the message switch between national-team and club wording based on
 * isNationalTeam. The row carries a SelectionResult marking the team subscribed, with
 * FavouriteNational or Favourite matching the team's kind.
 */
package com.opera.android.apexfootball.teamdetails

import androidx.navigation.fragment.navArgs
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R
import unnamed.SelectionResult
import unnamed.SetFavouriteTeamDialogArgs
import unnamed.SubscriptionDialogBase
import unnamed.TeamSubscriptionRow

class SetFavouriteTeamDialog : SubscriptionDialogBase() {

    private val navArgs by navArgs<SetFavouriteTeamDialogArgs>()

    override fun createContent(): TeamSubscriptionRow {
        val team = navArgs.team

        return object : TeamSubscriptionRow(
            if (team.isNationalTeam) R.string.football_national_team_prompt_dialog_title else R.string.football_favourite_team_prompt_dialog_title,
            R.string.no_button,
            R.string.yes_button,
            SelectionResult(
                isSubscribed = true, subscriptionType = if (team.isNationalTeam) {
                    TeamSubscriptionType.FavouriteNational
                } else {
                    TeamSubscriptionType.Favourite
                }
            )
        ) {
            override fun bind(textView: StylingTextView) {
                // The message is a format string that takes the team's name as its argument.
                textView.text = getString(
                    if (team.isNationalTeam) R.string.football_national_team_prompt_dialog_message else R.string.football_favourite_team_prompt_dialog_message,
                    navArgs.team.name
                )
            }
        }
    }
}
