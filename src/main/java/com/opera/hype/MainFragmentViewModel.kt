package com.opera.hype

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import com.opera.hype.net.ConnectionFlows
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
     * True only while connected and no other dialog is shown. Because distinctUntilChanged comes
     * before onEach, the shown event fires once per switch to true, not on repeats.
     */
    val unauthorizedDialogVisible = ConnectionFlows.isConnected(net).combine(dialogVisible) { isConnected, isVisible ->
        isConnected && !isVisible
    }.distinctUntilChanged().onEach { isVisible ->
        if (isVisible) {
            statsManager.track(StatsEvent.unauthorizedDialog.shown)
        }
    }

    val netState = ConnectionFlows.isConnected(net)

    /**
     * Inverse of connectivity: true while disconnected.
     */
    val dialogVisibility = ConnectionFlows.isConnected(net).map {
        !it
    }

    /** Directions posted here are followed by the main screen's navigation. */
    val chatsList = MutableLiveData<NavDirections>()

    sealed class UiState {
        object Empty : UiState()
    }
}
