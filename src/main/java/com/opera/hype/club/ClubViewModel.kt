/*
 * Holds state for the club list screen. clubs mirrors the repository's flow but drops consecutive
 * duplicates. bannerDismissed starts from a stored preference. Construction sends a single request
 * for "clubs" and "channels" data, so each new instance triggers a fetch.
 */
package com.opera.hype.club

import com.opera.hype.account.protocol.UserData
import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.ActionViewModel
import unnamed.ClubFetcher
import unnamed.ClubRepository
import unnamed.PreferencesHolder
import unnamed.StatsManager

class ClubViewModel(
    clubRepository: ClubRepository,
    val prefs: PreferencesHolder,
    val stats: StatsManager,
    fetcher: ClubFetcher,
) : ActionViewModel<ClubViewModel.UiAction>() {

    val clubs = clubRepository.clubs.distinctUntilChanged()
    val bannerDismissed = MutableStateFlow(!prefs.preferences.getBoolean("clubs-banner-dismissed", false))

    sealed class UiAction {
        data class OpenClub(val club: ChatInfo) : UiAction()
    }

    init {
        fetcher.requests.send(
            UserData(
                listOf("clubs", "channels")
            )
        )
    }
}
