/*
 * Shows tournament rows, a result-count header, an add-competition button and a see-all button in
 * one RecyclerView. getItemViewType maps each item class to a number from 1 to 4.
 * onCreateViewHolder inflates the matching layout for that number, and onBindViewHolder fills the
 * row and wires clicks to the listeners passed in. ListAdapter applies list updates through
 * TournamentItemDiffCallback. When a lifecycle owner is given, a favourites observer runs in its
 * scope.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.squareup.picasso.Picasso

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

class TournamentAdapter(
    lifecycleOwner: LifecycleOwner? = null,
    val subscriptionAction: TournamentFavouriteListener,
    val dataSource: TournamentSelectedListener?,
    val actionListener: DispatchingCallback2? = null,
    val headerCallback: OpenTournamentsAction? = null,
    val picasso: Picasso,
    val favoriteIds: Flow<List<Long>>? = null
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * lifecycleScope cancels this collection when the owner's lifecycle is destroyed. Without an
     * owner, favourites are not observed at all.
     */
    init {
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch { FavoritesObserver(this@TournamentAdapter).collect() }
        }
    }

    /**
     * These numbers must match the branches in onCreateViewHolder. Any other item class, for
     * example a String in the list, throws here before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        when (getItem(position)) {
            is AddCompetitionItem -> return 1
            is TournamentItem -> return 2
            is TournamentHeaderItem -> return 3
            is SeeAllResultsItem -> return 4
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder is expected to be a BindingViewHolder. The when
        // below picks the row kind by holder class and casts item to the matching type.
        holder as BindingViewHolder
        val item = getItem(position)
        when (holder) {
            is AddCompetitionViewHolder -> {
                holder.itemView.setOnClickListener(ClickDispatcher3(this, 2))
            }
            is TournamentViewHolder -> {
                val tournamentItem = item as TournamentItem
                // dataSource is nullable, so with no listener a click does nothing.
                holder.itemView.setOnClickListener { dataSource?.onTournamentSelected(tournamentItem.tournament) }
                val tournamentBinding = holder.binding
                val tournament = tournamentItem.tournament
                tournamentBinding.teamName.text = tournament.name
                val logoUrl = tournament.logoUrl
                val logoView = tournamentBinding.flag
                // Both branches set the image, so a reused holder never keeps an earlier row's
                // logo. A tournament with no URL gets the default flag.
                if (logoUrl != null) {
                    holder.picasso.load(logoUrl).into(logoView, null)
                } else {
                    logoView.setImageResource(R.drawable.football_default_flag)
                }
                val starView = tournamentBinding.notificationStar
                val isFavorite = tournamentItem.isFavorite
                if (1 == 0) {
                    starView.visibility = View.INVISIBLE
                    starView.setOnClickListener(DisabledStarClickListener())
                } else {
                    starView.visibility = View.VISIBLE
                    starView.isSelected = isFavorite
                    starView.invalidate()
                    // The listener captures the favourite state as bound, along with the
                    // tournament.
                    starView.setOnClickListener(FavoriteClickListener(holder, tournament, isFavorite))
                }
            }
            is CompetitionsTabViewHolder -> {
                val headerItem = item as TournamentHeaderItem
                val countTextView = holder.viewBinding.resultsCount
                val count = headerItem.count
                // Zero or a negative count hides the text and clears its listener, so a reused
                // holder keeps no stale click. For example, count 3 shows the formatted results
                // string.
                if (count > 0) {
                    countTextView.visibility = View.VISIBLE
                    countTextView.text = holder.itemView.context.getString(R.string.football_search_results_count, count)
                    countTextView.setOnClickListener(ClickDispatcher5(holder, 1))
                } else {
                    countTextView.visibility = View.GONE
                    countTextView.setOnClickListener(null)
                }
            }
            is SeeAllViewHolder -> {
                holder.itemView.setOnClickListener(ClickHandler3(this, 7))
            }
        }
    }

    /**
     * Types 1 and 4 set their button text once here, because it does not depend on the item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = FootballFollowTeamBinding.inflate(layoutInflater, parent, false)
                val root = binding.root
                val addBtn = binding.title
                addBtn.setText(R.string.football_add_competition_button)
                AddCompetitionViewHolder(root)
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.football_team_tournament, parent, false)
                val binding = FootballTeamTournamentBinding.bind(view)
                TournamentViewHolder(binding, picasso, subscriptionAction)
            }
            3 -> {
                val binding = TabBinding.inflate(layoutInflater, parent, false)
                CompetitionsTabViewHolder(binding, headerCallback)
            }
            4 -> {
                val binding = SeeAllBinding.inflate(layoutInflater, parent, false)
                val root = binding.root
                val seeAllBtn = binding.title
                seeAllBtn.setText(R.string.football_see_all_results_button)
                SeeAllViewHolder(root)
            }
            else -> throw IllegalArgumentException("Unknown type " + viewType + " of football tournament item")
        }
    }

    class TournamentItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Add-button, header and see-all rows are the same item whenever both have the same class.
         * Tournaments match only by id, so a changed favourite flag on the same id counts as a
         * content change rather than a new item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is AddCompetitionItem && newItem is AddCompetitionItem -> true
                oldItem is TournamentItem && newItem is TournamentItem -> oldItem.tournament.id == newItem.tournament.id
                oldItem is TournamentHeaderItem && newItem is TournamentHeaderItem -> true
                oldItem is SeeAllResultsItem && newItem is SeeAllResultsItem -> true
                else -> false
            }
        }
        /**
         * Content comparison relies on each item class's equals.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    companion object {
        private val DIFF_CALLBACK = TournamentItemDiffCallback()
    }
}
