/*
 * Builds a vertical list of rows, one per recent match, each showing both team logos and the score
 * on a background coloured by whether the given team won, lost or drew. populateMatches clears the
 * layout and rebuilds it from the list, so each call replaces the earlier rows, and matches the
 * team was not in get no row. Logos load through the injected Picasso, except in the layout
 * editor, where placeholder flags are shown and onAttachedToWindow fills the view with sample
 * matches.
 */
package com.opera.android.apexfootball.recentmatches

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.opera.app.sports.R

import javax.inject.Inject

import androidx.core.content.ContextCompat
import unnamed.InjectableLinearLayout
import com.squareup.picasso.Picasso
import unnamed.RecentMatch
import unnamed.RecentMatch.RecentMatchOutcome
import unnamed.RecentMatch.RecentMatchTeam
import unnamed.FootballRecentResultViewBinding

class FootballRecentMatchesView(
    context: Context, attrs: AttributeSet?
) : InjectableLinearLayout(context, attrs, 0) {

    @Inject
    lateinit var picasso: Picasso

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Rows are added in list order. Example: a match with home id 1 scoring 3 and away id 2
     * scoring 2 gives WON for teamId 1, LOST for teamId 2, and NOT_PLAYED (no row) for teamId 5.
     */
    fun populateMatches(teamId: Long, recentMatches: List<RecentMatch>) {
        removeAllViews()

        recentMatches.forEach { recentMatch ->
            val isHomeTeam = teamId == recentMatch.homeTeam.id
            val isAwayTeam = teamId == recentMatch.awayTeam.id
            // This is the away score whichever side the team is on; the checks below compare it
            // against the home score.
            val otherTeamScore = recentMatch.awayTeam.score

            // A match the given team did not take part in counts as not played
            val outcome = if (!isHomeTeam && !isAwayTeam) {
                RecentMatchOutcome.NOT_PLAYED
            } else {
                val homeTeamScore = recentMatch.homeTeam.score
                when {
                    // Equal scores are a draw for either side, so this case is tested before the
                    // side-specific ones.
                    homeTeamScore == otherTeamScore -> RecentMatchOutcome.DREW
                    isHomeTeam && homeTeamScore > otherTeamScore ||
                        isAwayTeam && otherTeamScore > homeTeamScore -> RecentMatchOutcome.WON
                    else -> RecentMatchOutcome.LOST
                }
            }

            val backgroundColorRes = when (outcome) {
                RecentMatchOutcome.WON -> R.color.football_match_won_bg
                RecentMatchOutcome.LOST -> R.color.football_match_lost_bg
                RecentMatchOutcome.DREW -> R.color.football_match_drawn_bg
                // No row is inflated for a match the team was not in; return@forEach moves on to
                // the next match.
                RecentMatchOutcome.NOT_PLAYED -> return@forEach
            }
            val itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.football_recent_results_view, this, false)
            // Inflated with attachToRoot false so this layout supplies the layout params, then
            // added explicitly.
            addView(itemView)
            val binding = FootballRecentResultViewBinding.bind(itemView)
            with(binding) {
                // In edit mode the picasso field is never read, so the placeholder flags are set
                // directly.
                if (isInEditMode) {
                    homeTeamLogo.setImageResource(R.drawable.football_default_flag)
                    awayTeamLogo.setImageResource(R.drawable.football_default_flag)
                } else {
                    // A null or blank URL loads nothing, and the image view keeps whatever the
                    // layout gives it.
                    recentMatch.homeTeam.logoUrl?.takeUnless { it.isBlank() }?.let { url ->
                        picasso.load(url).into(homeTeamLogo, null)
                    }
                    recentMatch.awayTeam.logoUrl?.takeUnless { it.isBlank() }?.let { url ->
                        picasso.load(url).into(awayTeamLogo, null)
                    }
                }
                score.text = "${recentMatch.homeTeam.score} - $otherTeamScore"
                score.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorRes))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            // Yields between two and six identical sample matches: a random start in 1..5 counted
            // down to 0 inclusive.
            val recentMatches = ((1..5).random() downTo 0).map {
                RecentMatch(
                    homeTeam = RecentMatchTeam(
                        id = 1,
                        logoUrl = "https://example.com/team1_logo.png",
                        score = 3
                    ),
                    awayTeam = RecentMatchTeam(
                        id = 2,
                        logoUrl = "https://example.com/team2_logo.png",
                        score = 2
                    )
                )
            }

            // Team 1 is home and wins 3-2 in every sample, so each row renders with the won
            // colour.
            populateMatches(1, recentMatches)
        }
    }
}
