/*
 * Resolves a chat id for one page URL and publishes the result as a State kept in saved state. The
 * id comes from the URL session cache when present, otherwise from a network request. Each account
 * emission rebuilds the state and may start that request, and onRetry restarts a failed one. At
 * most one request runs at a time through loadJob. When a chat can't be had without an account, a
 * one-off view effect tells the screen to fall back.
 */
package com.opera.hype.webchat

import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.opera.hype.net.Error
import com.opera.hype.net.request
import java.net.HttpURLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize
import unnamed.AccountProvider
import unnamed.ActionViewModel
import unnamed.ChatCache
import unnamed.CommandNetHolder
import unnamed.ConnectedMemberFilter
import androidx.lifecycle.SavedStateHandle
import unnamed.RequestWebChatContinuation
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.bindState

internal class WebChatFragmentViewModel(
    savedStateHandle: SavedStateHandle,
    accountProvider: AccountProvider,
    private val statsManager: StatsManager,
    private val webChatRequester: CommandNetHolder,
    private val webChatUrlSessionCache: ChatCache,
) : ActionViewModel<WebChatFragmentViewModel.ViewEffect>() {
    /**
     * The saved state must hold "url"; the non-null assertion throws otherwise.
     */
    private val url = savedStateHandle.get<String>("url")!!

    val embedded = savedStateHandle.get<Boolean>("embedded") ?: true

    private var loadJob: Job? = null

    /**
     * Stored under "state" in the saved state; the first value takes a chat id already cached for
     * this URL, and with one present no request is made.
     */
    private val state: MutableStateFlow<State> = savedStateHandle.bindState(
        key = "state",
        initial = State(
            chatId = webChatUrlSessionCache.cache[url]?.chatId,
        ),
        scope = viewModelScope,
    )
    val uiState: StateFlow<State> = state.asStateFlow()

    /**
     * Started eagerly with null, so accountFlow.value is readable at once inside the load
     * coroutine.
     */
    private val accountFlow = accountProvider.accountState
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        statsManager.track(StatsEvent.WebChat.Opened)
        accountFlow.onEach { account ->
            val hasAccount = account != null
            // True only on a change from no account to an account: false then true gives true,
            // true then true gives false.
            val isStartingLoad = !uiState.value.hasAccount && hasAccount
            state.value = State(state.value.chatId, hasAccount = hasAccount)
            maybeRequestWebChat(isStartingLoad)
        }.launchIn(viewModelScope)
    }

    private fun maybeRequestWebChat(startLoad: Boolean) {
        state.value.let { viewState ->
            if (viewState.chatId != null) return
            // Without a new account, a stored non-transient error stops the request, while a
            // transient one lets it run again.
            if (!startLoad) {
                viewState.error?.let { err ->
                    if (!err.isTransient) return
                }
            }
        }
        // isCompleted != false holds when no job exists yet or the last one has finished, so no
        // second request starts while one is running.
        if (loadJob?.isCompleted != false) {
            loadJob = viewModelScope.launch {
                val hasAccount = accountFlow.value != null
                statsManager.track(StatsEvent.WebChat.ChatRequested)
                val res = webChatRequester.net.request(
                    ConnectedMemberFilter(hasAccount),
                    RequestWebChatContinuation(url, hasAccount, webChatRequester)
                )
                val mucId = res.data?.mucId
                if (res.isSuccess && mucId != null) {
                    // Only an existing cache entry for the URL is overwritten, keeping its
                    // isSupported flag; a URL with no entry gets none.
                    webChatUrlSessionCache.cache.let { cache ->
                        cache[url]?.let { oldSessionInfo ->
                            cache.put(
                                url,
                                ChatCache.Entry(
                                    chatId = mucId,
                                    isSupported = oldSessionInfo.isSupported
                                )
                            )
                        }
                    }
                }

                // An error is counted as a failure with its status code; a received event is
                // counted only with no error and a non-null mucId.
                res.error?.let { err ->
                    statsManager.track(StatsEvent.WebChat.ChatRequestFailed(hasAccount, err.statusCode))
                } ?: mucId?.let {
                    statsManager.track(StatsEvent.WebChat.ChatReceived)
                }

                // Replaces the whole state, so a failure leaves chatId null and a success clears
                // the error.
                state.value = State(
                    chatId = mucId,
                    error = res.error,
                    hasAccount = hasAccount,
                )
            }
        }
    }

    internal val stats: StatsManager get() = statsManager

    /** Closes the web chat: the screen handles it as the chat being closed. */
    fun close() = sendAction(ViewEffect.FallbackEffect)

    fun onRetry() {
        state.value.let { viewState ->
            if (viewState.chatId != null) return
            // Without an account, a 404 or 501 status leads to the fallback; a null error gives a
            // null status code, which matches neither.
            if (!viewState.hasAccount && viewState.error?.statusCode.let {
                    it == HttpURLConnection.HTTP_NOT_FOUND || it == HttpURLConnection.HTTP_NOT_IMPLEMENTED
                }
            ) {
                sendAction(ViewEffect.FallbackEffect)
            } else {
                // The error is cleared first so the old error cannot stop
                // maybeRequestWebChat(false).
                state.value = State(hasAccount = state.value.hasAccount)
                maybeRequestWebChat(false)
            }
        }
    }

    sealed class ViewEffect {
        object FallbackEffect : ViewEffect()
    }

    @Parcelize
    data class State(
        val chatId: String? = null,
        val error: Error? = null,
        val hasAccount: Boolean = false,
    ) : Parcelable
}
