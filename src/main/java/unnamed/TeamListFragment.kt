package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.opera.android.apexfootball.FootballViewModel

/** A list of teams, each with a follow button; follow changes go to the activity's FootballViewModel. */
class TeamListFragment : Fragment() {
    val viewModelLazy: Lazy<FootballViewModel> = activityViewModels()
}
