package unnamed

import android.view.View
import com.squareup.picasso.Picasso

/**
 * A country row of the search results: its name and flag. Countries are not followed, so the row
 * shows no star.
 */
class CountryViewHolder(
    private val binding: FootballTeamTournamentBinding,
    private val picasso: Picasso,
) : FootballViewHolder(binding.root) {

    fun bind(item: CountryItem) {
        binding.teamName.text = item.country.name
        loadFlag(binding.flag, picasso, item.country.logoUrl)
        binding.notificationStar.visibility = View.GONE
    }
}
