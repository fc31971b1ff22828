package unnamed

import android.view.View
import com.opera.android.apexfootball.model.Tournament
import com.squareup.picasso.Picasso

/** A tournament row of TournamentAdapter: name, logo and follow star. */
class TournamentViewHolder(
    val binding: FootballTeamTournamentBinding,
    val picasso: Picasso,
    val subscriptionAction: TournamentFavouriteListener,
) : FootballViewHolder(binding.root)

/** The "add competition" row of TournamentAdapter. */
class AddCompetitionViewHolder(view: View) : FootballViewHolder(view)

/** The star of a tournament row: asks for the opposite of the state shown at bind time. */
class FavoriteClickListener(
    private val holder: TournamentViewHolder,
    private val tournament: Tournament,
    private val isFavorite: Boolean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.subscriptionAction.onTournamentFavouriteChanged(tournament, !isFavorite)
    }
}

/** The star of a row whose tournament can't be followed: taps do nothing. */
class DisabledStarClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}

/** Keeps the stars of the adapter's tournament rows in step with the followed tournament ids. */
internal class FavoritesObserver(private val adapter: TournamentAdapter) {
    suspend fun collect() {
        adapter.favoriteIds?.collect { ids ->
            val followed = ids.toSet()
            adapter.submitList(adapter.currentList.map {
                if (it is TournamentItem) it.copy(isFavorite = it.tournament.id in followed) else it
            })
        }
    }
}
