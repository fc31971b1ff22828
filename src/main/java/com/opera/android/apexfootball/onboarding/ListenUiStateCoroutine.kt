/*
 * Renders the set-favourite-team screen's UI state into the fragment's view binding. The action
 * bar title and the description both depend on whether a favourite club or a national team is
 * being asked for. ListenUiStateCoroutine is a suspending function object that forwards each state
 * it receives to renderUiState, so it can be handed to code that takes a suspending state
 * callback.
 */
package com.opera.android.apexfootball.onboarding

import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.opera.app.sports.R

private fun FootballSetFavouriteTeamFragment.renderUiState(
    uiState: FootballSetFavouriteTeamViewModel.UiState,
) {
    with(binding) {
        actionBar.title.setText(
            when (uiState) {
                FootballSetFavouriteTeamViewModel.UiState.FavouriteTeam ->
                    R.string.football_set_favourite_team_heading

                FootballSetFavouriteTeamViewModel.UiState.NationalTeam ->
                    R.string.football_set_national_team_heading
            }
        )

        val descriptionId = when (uiState) {
            FootballSetFavouriteTeamViewModel.UiState.FavouriteTeam ->
                R.string.football_set_favourite_team_description

            FootballSetFavouriteTeamViewModel.UiState.NationalTeam ->
                R.string.football_set_national_team_description
        }
        with(binding.description) {
            val text = getString(descriptionId)
            val drawable = ContextCompat.getDrawable(context, R.drawable.football_favourite_span)
            if (drawable != null) {
                // ImageSpan draws the drawable inside its bounds, and a freshly loaded drawable
                // has empty bounds, so without this the icon would take no space.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // The description text is only updated when the placeholder can be replaced by the icon
                val placeholder = "<image>"
                val index = text.indexOf(placeholder)
                // If the drawable cannot be loaded or the string has no placeholder, setText is
                // skipped and the view keeps whatever text it showed before.
                if (index >= 0) {
                    val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                    setText(
                        SpannableString(text).apply {
                            // The span covers exactly the placeholder, so the icon replaces the
                            // literal tag: for the text "Tap <image> to star", index is 4 and the
                            // span runs from 4 to 11.
                            setSpan(imageSpan, index, index + placeholder.length, 0)
                        }
                    )
                }
            }
        }
    }
}

/** Shows the set-favourite-team page's heading and description for the kind of team it asks for. */
internal class ListenUiStateCoroutine(
    private val fragment: FootballSetFavouriteTeamFragment,
) : suspend (FootballSetFavouriteTeamViewModel.UiState) -> Unit {
    override suspend fun invoke(uiState: FootballSetFavouriteTeamViewModel.UiState) = fragment.renderUiState(uiState)
}
