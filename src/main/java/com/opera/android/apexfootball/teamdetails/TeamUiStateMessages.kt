package com.opera.android.apexfootball.teamdetails

import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState
import unnamed.TextMessage
import unnamed.messageRes

/** The error a failed load shows with its retry button; null while loading or once loaded. */
internal val UiState.retriableData: TextMessage?
    get() = (this as? UiState.ErrorState)?.let { TextMessage.LocalizedTextMessage(it.pageError.messageRes) }
