package com.opera.hype

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import com.opera.hype.net.Net
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import unnamed.ActionViewModel
import unnamed.StatsEvent
import unnamed.StatsManager

/**
 * This view model is responsible for preparing and managing the data for [com.opera.hype.MainFragment].
 */
class MainFragmentViewModel constructor(
    net: Net,
    private val statsManager: StatsManager,
    private val mainScope: CoroutineScope
) : ActionViewModel<MainFragmentViewModel.UiState>() {
    val dialogVisible = MutableStateFlow(false)

    /** Set by the new-chat dialog's confirm button. */
    val startNewChat = MutableStateFlow(false)

    /**
     * Whether the server refused the account's login (a 401 or 404 keeps the connection up without a session:
     * [com.opera.hype.net.Connection.SessionState.hasFailed]).
     */
    private val isUnauthorized = net.stateFlow().map { it.hasFailed }.distinctUntilChanged()

    /**
     * True only while unauthorized and no other dialog is shown. Because distinctUntilChanged comes
     * before onEach, the shown event fires once per switch to true, not on repeats.
     */
    val unauthorizedDialogVisible = isUnauthorized.combine(dialogVisible) { isUnauthorized, isVisible ->
        isUnauthorized && !isVisible
    }.distinctUntilChanged().onEach { isVisible ->
        if (isVisible) {
            statsManager.track(StatsEvent.unauthorizedDialog.shown)
        }
    }

    val netState = isUnauthorized

    /**
     * Inverse of the refusal: true while the account is not refused.
     */
    val dialogVisibility = isUnauthorized.map {
        !it
    }

    /** Directions posted here are followed by the main screen's navigation. */
    val chatsList = MutableLiveData<NavDirections>()

    sealed class UiState {
        object Empty : UiState()
    }
}
