/*
 * Fills the match info section from a load state. Loading, idle and error states hide the section.
 * A loaded state is cast to MatchInfoModel and turned into rows of icon, title and content, and
 * each row is inflated into lazyContent. Kick-off always appears, while referee, venue and
 * spectators appear only when they are not null.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import com.opera.app.sports.R
import java.util.Locale

class InfoMatchDetailsLoader(
    val viewHolder: MatchDetailsInfo,
) {

    fun load(state: LoadState) {
        // Loading, Idle and Error all hide the section.
        when (state) {
            is LoadState.Loading, is LoadState.Idle, is LoadState.Error ->
                viewHolder.itemView.visibility = View.GONE
            is LoadState.Loaded<*> -> {
                // The Loaded state must carry a MatchInfoModel here, because any other model type
                // makes this cast throw.
                val details = state.model as MatchInfoModel
                val items = viewHolder.itemView.resources.run {
                    buildList {
                        add(
                            InfoItem(
                                R.drawable.clock,
                                getString(R.string.football_kick_off),
                                details.kickOff
                            )
                        )
                        details.referee?.let {
                            add(
                                InfoItem(
                                    R.drawable.whistle,
                                    getString(R.string.football_referee),
                                    it
                                )
                            )
                        }
                        details.venue?.let {
                            add(
                                InfoItem(
                                    R.drawable.matches,
                                    getString(R.string.football_venue),
                                    it
                                )
                            )
                        }
                        // The spectator count is formatted with US grouping whatever the device
                        // locale, so 45000 is shown as 45,000.
                        details.spectators?.let {
                            add(
                                InfoItem(
                                    R.drawable.spectators,
                                    getString(R.string.football_spectators),
                                    String.format(Locale.US, "%,d", it)
                                )
                            )
                        }
                    }
                }
                // Old rows are removed first, so that repeated Loaded states do not stack
                // duplicate rows.
                viewHolder.binding.lazyContent.removeAllViews()
                viewHolder.itemView.visibility = View.VISIBLE
                items.forEach { item ->
                    viewHolder.binding.lazyContent.run {
                        // attachToParent is true, so each row is added to lazyContent as soon as
                        // it is inflated, in list order.
                        FootballInfoMatchItemBinding.inflate(
                            LayoutInflater.from(context),
                            this,
                            true
                        ).apply {
                            icon.setImageResource(item.iconRes)
                            content.text = item.content
                            title.text = item.title
                        }
                    }
                }
            }
        }
    }
}
