package com.opera.android.apexfootball.teamdetails

import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState
import com.opera.app.sports.R
import unnamed.PageError
import unnamed.TextMessage

/** The error a failed load shows with its retry button; null while loading or once loaded. */
internal val UiState.retriableData: TextMessage?
    get() = (this as? UiState.ErrorState)?.let {
        TextMessage.LocalizedTextMessage(
            when (it.pageError) {
                PageError.NoNetwork -> R.string.football_error_no_network
                PageError.PageNotAvailable -> R.string.football_error_page_not_available
                PageError.NoMatches -> R.string.football_error_no_matches
                PageError.UnknownReason -> R.string.football_error_unknown
            }
        )
    }
