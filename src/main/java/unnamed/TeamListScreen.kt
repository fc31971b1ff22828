package unnamed

import androidx.fragment.app.Fragment

/** A screen listing the user's teams; its "add team" action opens the team search. */
abstract class TeamListScreen : Fragment()
