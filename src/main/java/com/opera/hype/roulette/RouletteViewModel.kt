package com.opera.hype.roulette

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.hype.roulette.Roulette.MatchError.MatchResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The roulette matching screen: starts a match when created; leaving the screen while still
 * matching aborts the match on the server.
 */
class RouletteViewModel(private val roulette: Roulette) : ViewModel() {

    enum class State { MATCHING, MATCHED, CANCELED }

    data class MatchState(
        val state: State,
        val chatId: String? = null,
        val matchResult: MatchResult? = null,
    )

    private val _matchState = MutableStateFlow(MatchState(State.MATCHING))
    val matchState: StateFlow<MatchState> = _matchState.asStateFlow()

    init {
        start()
    }

    /** Starts a match (again): the screen shows matching until the server answers. */
    fun start() {
        _matchState.value = MatchState(State.MATCHING)
        viewModelScope.launch {
            _matchState.value = try {
                MatchState(State.MATCHED, chatId = roulette.match())
            } catch (e: Roulette.MatchError) {
                MatchState(State.CANCELED, matchResult = e.result)
            }
        }
    }

    override fun onCleared() {
        if (_matchState.value.state == State.MATCHING) roulette.abortMatch()
    }
}
