package unnamed

import androidx.core.view.isVisible

/**
 * Fills the scores list's competition header: name, country (hidden when unknown) and the logo,
 * or the flag when the competition has no logo.
 */
fun TournamentHeaderViewHolder.bind(item: MatchTournamentHeaderItem) {
    val tournament = item.tournament
    viewBinding.title.text = tournament.name
    viewBinding.country.text = tournament.country
    viewBinding.country.isVisible = !tournament.country.isNullOrEmpty()
    val image = tournament.logoUrl ?: tournament.flagUrl
    if (image != null) {
        picasso.load(image).into(viewBinding.logo)
    } else {
        viewBinding.logo.setImageDrawable(null)
    }
}
