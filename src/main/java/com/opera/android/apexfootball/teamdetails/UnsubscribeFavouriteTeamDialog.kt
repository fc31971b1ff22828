/*
 * Shows a cancel/confirm dialog for removing a favourite team, with a fixed title and message. Its
 * SelectionResult marks the team unsubscribed using the subscription type from the navigation
 * arguments, so one dialog covers both national and club favourites.
 */
package com.opera.android.apexfootball.teamdetails

import androidx.navigation.fragment.navArgs
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R
import unnamed.SelectionResult
import unnamed.TeamSubscriptionRow
import unnamed.SubscriptionDialogBase
import unnamed.UnsubscribeFavouriteTeamDialogArgs

class UnsubscribeFavouriteTeamDialog : SubscriptionDialogBase() {

    private val navArgs by navArgs<UnsubscribeFavouriteTeamDialogArgs>()

    override fun createContent(): TeamSubscriptionRow {
        return object : TeamSubscriptionRow(
            R.string.football_unsubscribe_favourite_team_confirmation_dialog_title,
            R.string.cancel_button,
            R.string.football_confirm_button,
            SelectionResult(
                isSubscribed = false,
                subscriptionType = navArgs.subscriptionType
            )
        ) {
            override fun bind(textView: StylingTextView) {
                // Unlike the subscribe dialog, this message contains no team name.
                textView.setText(R.string.football_unsubscribe_favourite_team_confirmation_dialog_message)
            }
        }
    }
}
