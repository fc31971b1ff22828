/*
 * Shows a single RecyclerView list of football items, such as team rows, headers, a results
 * counter and favourite-team slots. getItemViewType maps each FootballItem subtype to a number,
 * onCreateViewHolder maps that number to a holder, and onBindViewHolder picks a branch by holder
 * class and casts the item to the subtype that holder expects. A TeamItem supplies its own number,
 * which must be 2, 5 or 6 so that the TeamItem cast in binding succeeds. Row clicks go to
 * teamSource, headerSource or favouriteSource. When a lifecycle owner and teamsFlow are both
 * given, every emission rebinds all rows.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.opera.android.apexfootball.model.Team
import com.opera.app.sports.R
import com.squareup.picasso.Picasso

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FootballTeamAdapter @SuppressLint("NotifyDataSetChanged") constructor(lifecycleOwner: LifecycleOwner? = null,
                         private val teamSource: TeamSelectionListener? = null,
                            internal val favouriteSource: TeamListener? = null,
                            private val flagSource: EventDispatcher? = null,
                            internal val headerSource: MultiTargetCallback? = null,
                            private val picasso: Picasso,
                            private val teamsFlow: Flow<List<SubscribedTeamEntity>>? = null,
                            private val showNotifications: Boolean = false,
    private val notificationSource: DispatchingCallback2? = null
                            ) :
    ListAdapter<FootballItem, FootballViewHolder>(DIFF_CALLBACK) {

    /**
     * Collection runs in the owner's lifecycleScope, so it is cancelled when the owner is
     * destroyed. With no owner or no flow, nothing is collected and rows change only through
     * submitList.
     */
    init {
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch {
                teamsFlow?.collect {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The when has no else, so it compiles only while it covers every FootballItem subtype. A new
     * subtype must get a number here and a matching case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val it = getItem(position)) {
            is AllTeamsItem -> 1
            is TeamItem -> it.viewType
            is TeamHeaderItem -> 3
            is SeeAllResultsItem -> 4
            is FollowingTeamHeaderItem -> 7
            is FavouriteTeamsItem -> 8
        }
    }

    /**
     * A TeamItem whose viewType is 3, 4, 7 or 8 gets a holder of another class, and the cast in
     * that holder's branch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: FootballViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is FollowTeamViewHolder -> {
                holder.itemView.setOnClickListener { teamSource !=null }
            }
            is ViewHolder -> {
                item as TeamItem
                // Clicking anywhere on the row reports the team and its follow info to teamSource.
                holder.itemView.setOnClickListener {
                    teamSource?.onTeamSelected(item.team, item.followInfo)
                }
                // When showTimestamp is true, setupWithTeam sets the root's click listener again
                // with the same call, which replaces the one set just above.
                holder.setupWithTeam(item)
            }
            is TeamHeaderViewHolder -> {
                holder.preparePageHeader(item as TeamHeaderItem)
            }
            is SeeAllResultsViewHolder -> {
                holder.itemView.setOnClickListener { view ->
                    if (teamSource != null) {
                    }
                }
            }
            is SelectedTeamViewHolder -> {
                holder.setTeam(item as TeamItem)
            }
            is FollowingTeamHeaderViewHolder -> {
                holder.set((item as FollowingTeamHeaderItem).favourite)
            }
            is FavouriteTeamsViewHolder -> {
                holder.set(item as FavouriteTeamsItem)
            }
        }
    }

    /**
     * The numbers here mirror getItemViewType. Types 2 and 6 share a holder, and setupWithTeam
     * checks viewType to choose the icon. Any number not listed throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FootballViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val teamSource = this.teamSource
        val picasso = this.picasso
        return when (viewType) {
            1 -> {
                FollowTeamViewHolder(FootballFollowTeamBinding.inflate(inflater, parent, false)).apply {
                    textView.setText(R.string.football_follow_team_button)
                }
            }
            // showNotifications becomes this holder's showTimestamp flag, which decides whether
            // the whole row or only the star reacts to follow clicks.
            2, 6 -> ViewHolder(
                    FootballTeamTournamentBinding.bind(inflater.inflate(R.layout.football_team_tournament, parent, false)),
                    picasso,
                    teamSource,
                    showNotifications
            )
            // headerSource is passed in so the results-count label can forward clicks.
            3 -> TeamHeaderViewHolder(
                    TabBinding.inflate(inflater, parent, false),
                    headerSource
            )
            4 -> SeeAllResultsViewHolder(
                SeeAllBinding.inflate(inflater, parent, false)
            ).apply {
                textView.setText(R.string.football_see_all_results_button)
            }
            5 -> SelectedTeamViewHolder(
                FootballSelectedTeamBinding.inflate(inflater, parent, false),
                picasso,
                teamSource
            )
            7 -> {
                FollowingTeamHeaderViewHolder(
                    FootballFollowingTeamHeaderBinding.inflate(inflater, parent, false)
                )
            }
            8 -> {
                FavouriteTeamsViewHolder(
                    FootballFavouriteTeamsBinding.inflate(inflater, parent, false),
                    picasso, favouriteSource, notificationSource
                )
            }
            else -> throw IllegalArgumentException("Unknown type $viewType of football team item")
        }
    }

    /**
     * A team row with name, flag and a star icon. The star image depends on subscription type,
     * subscription state and view type.
     */
    private class ViewHolder(
        val binding: FootballTeamTournamentBinding,
        private val picasso: Picasso,
        private val onTeamSelected: TeamSelectionListener?,
        val showTimestamp: Boolean
    ) : FootballViewHolder(binding.root) {

        fun setupWithTeam(item: TeamItem) {
            val team = item.team
            val followInfo = item.followInfo

            binding.teamName.text = team.name

            loadFlag(binding.flag, picasso, team.flag)

            val followIcon: ImageView
            val followButton: View

            // In both cases the star is the icon that changes. Only the click target differs: the
            // whole row when showTimestamp is true, the star alone otherwise.
            if (showTimestamp) {
                followButton = binding.root
                followIcon = binding.notificationStar
            } else {
                followButton = binding.notificationStar
                followIcon = binding.notificationStar
            }

            // Following is always enabled, so the star is always shown.
            val followEnabled = true
            if (!followEnabled) {
                followIcon.visibility = View.INVISIBLE
                followButton.setOnClickListener { }
            } else {
                followIcon.visibility = View.VISIBLE

                // Take a row of type 2 with a non-favourite subscription: it shows subscribe or
                // unsubscribe depending on isSubscribed. A favourite subscription, or any type 6
                // row, shows favourite or unfavourite instead. For example, a subscribed type 6
                // row gets football_unfavourite_team.
                when {
                    !followInfo.subscriptionType.isFavourite() && item.viewType != 6 -> followIcon.setImageResource(
                        if (followInfo.isSubscribed) R.drawable.football_scores_unsubscribe
                        else R.drawable.football_scores_subscribe
                    )
                    followInfo.isSubscribed -> followIcon.setImageResource(R.drawable.football_unfavourite_team)
                    else -> followIcon.setImageResource(R.drawable.football_favourite_team)
                }

                // The same team and follow info go to the listener whichever view was clicked.
                followButton.setOnClickListener {
                    onTeamSelected?.onTeamSelected(item.team, item.followInfo)
                }
            }
        }
    }

    private class FollowTeamViewHolder(binding: FootballFollowTeamBinding) :
        FootballViewHolder(binding.root) {
        val textView: TextView = binding.title
    }

    /**
     * The header row's label shows how many search results there are.
     */
    internal class TeamHeaderViewHolder(
        private val binding: TabBinding,
        internal val headerSource: MultiTargetCallback?
    ) :
        FootballViewHolder(binding.root) {

        fun preparePageHeader(item: TeamHeaderItem) {
            // The !! means a binding whose resultsCount is null fails with NullPointerException on
            // the first bind.
            val tabs = binding.resultsCount!!
            val count = item.resultCount

            // A count of 12 shows the formatted results string and forwards taps to headerSource.
            // A count of 0 or less hides the label and removes its listener, so a recycled holder
            // keeps no stale click.
            if (count > 0) {
                tabs.visibility = View.VISIBLE
                tabs.text = itemView.context.getString(
                    R.string.football_search_results_count,
                    count
                )
                tabs.setOnClickListener {
                    headerSource?.invoke()
                }
            } else {
                tabs.visibility = View.GONE
                tabs.setOnClickListener(null)
            }
        }
    }

    private class SeeAllResultsViewHolder(binding: SeeAllBinding) :
        FootballViewHolder(binding.root) {
        val textView: TextView = binding.title
    }

    /**
     * A selected-team chip that binds only the flag. Its unselect button reports the team through
     * the same listener used for selection.
     */
    private class SelectedTeamViewHolder(
        val binding: FootballSelectedTeamBinding,
        private val picasso: Picasso,
        private var onTeamSelected: TeamSelectionListener?
    ) :
        FootballViewHolder(binding.root) {

        fun setTeam(item: TeamItem) {
            val team = item.team
            loadFlag(binding.flag, picasso, team.flag)
            binding.unselectButton.setOnClickListener {
                onTeamSelected?.onTeamSelected(item.team, item.followInfo)
            }
        }
    }


    private class FollowingTeamHeaderViewHolder(val binding: FootballFollowingTeamHeaderBinding) :
        FootballViewHolder(binding.root) {

        /**
         * One flag switches the icon and the heading together between the favourite and following
         * versions.
         */
        fun set(favourite: Boolean) {
            binding.icon.setImageResource(
                if (favourite) R.drawable.football_favourite_header
                else R.drawable.football_following_header
            )
            binding.title.setText(
                if (favourite) R.string.football_favourite_section_heading
                else R.string.football_following_screen_heading
            )
        }
    }


    internal class FavouriteTeamsViewHolder(
        val binding: FootballFavouriteTeamsBinding,
        private val picasso: Picasso,
        internal var favouriteSource: TeamListener?,
        notificationSource: DispatchingCallback2?
    ) : FootballViewHolder(binding.root) {

        /**
         * The club slot passes false and the national slot passes true. bindTeam inverts this
         * flag, so tapping the club calls favouriteSource(team, true) and tapping the national
         * team calls favouriteSource(team, false).
         */
        fun set(item: FavouriteTeamsItem) {
            bindTeam(binding.favouriteTeam, item.favouriteTeam, false)
            bindTeam(binding.favouriteNationalTeam, item.favouriteNationalTeam, true)
        }

        fun bindTeam(
            binding: FavouriteTeamBinding,
            team: Team?,
            favourite: Boolean
        ) {
            // Visibility is set in both branches because holders are reused. A slot hidden for a
            // null team must be shown again when a later item has one.
            if (team != null) {
                binding.root.visibility = View.VISIBLE
                binding.teamName.text = team.name
                binding.root.setOnClickListener { favouriteSource?.invoke(team, !favourite) }
                loadFlag(binding.flag, picasso, team.flag)
            } else {
                binding.root.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * Contents are compared with equals. Identity works like this: a TeamItem matches by team
         * id, and a FollowingTeamHeaderItem matches by its favourite flag. Any other subtype
         * matches any item of the same subtype, and items of different subtypes never match.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FootballItem>() {
            override fun areContentsTheSame(
                oldItem: FootballItem,
                newItem: FootballItem
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: FootballItem,
                newItem: FootballItem
            ): Boolean {
                return when {
                    oldItem is AllTeamsItem && newItem is AllTeamsItem -> true
                    oldItem is TeamItem && newItem is TeamItem -> {
                        oldItem.team.id == newItem.team.id
                    }
                    oldItem is TeamHeaderItem && newItem is TeamHeaderItem -> true
                    oldItem is SeeAllResultsItem && newItem is SeeAllResultsItem -> true
                    oldItem is FollowingTeamHeaderItem && newItem is FollowingTeamHeaderItem -> {
                        oldItem.favourite == newItem.favourite
                    }
                    oldItem is FavouriteTeamsItem && newItem is FavouriteTeamsItem -> true
                    else -> false
                }
            }
        }
    }
}
