package com.opera.android.apexfootball.scores

import androidx.fragment.app.Fragment

/** A scores tab that reloads its matches on pull-to-refresh ([refresh], run by ScoresRefreshJob). */
abstract class ScoresFragment : Fragment() {
    abstract suspend fun refresh()
}
