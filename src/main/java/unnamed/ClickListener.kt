/*
 * Forwards one view click to its holder's listener: type 0 reports a match click, any other type
 * reports a team selection, and each branch casts the stored values to its own types.
 */
package unnamed

import android.os.Parcelable
import android.view.View
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team

class ClickListener(
    val owner: Any,
    val payload: Parcelable?,
    val extra: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Casts are unchecked: a wrong-typed owner or extra, or a wrong or null payload,
            // throws when clicked; a null listener skips the call.
            0 -> {
                val holder = owner as MatchItemHolder
                val match = payload as Match
                val info = extra as MatchInfoBase
                holder.matchListener?.onMatchClicked(match, info, false)
            }
            else -> {
                val holder = owner as SelectedTeamViewHolder
                val team = payload as Team
                val item = extra as TeamItem
                holder.teamListener?.onTeamSelected(team, item.selectionState.value())
            }
        }
    }
}
