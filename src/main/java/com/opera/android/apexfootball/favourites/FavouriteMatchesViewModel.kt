/*
 * Turns the stream of subscribed matches into a flat list for display, where each tournament
 * becomes a header row followed by its match rows. The list is held as a StateFlow in the
 * view-model scope whose value is null until the first emission, and viewState is built from that
 * StateFlow together with the network monitor.
 */
package com.opera.android.apexfootball.favourites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.FootballRepository
import unnamed.MatchItem
import unnamed.ScoresListItem as MatchListItem
import unnamed.MatchTournamentHeaderItem
import unnamed.MappedFlow3 as NetworkAwareState
import unnamed.NetworkMonitor
import unnamed.SubscribedMatchesFlow
import unnamed.TournamentMatches

internal class FavouriteMatchesViewModel(
  footballRepository: FootballRepository,
  networkInfo: NetworkMonitor
) : BaseViewModel() {
  /**
   * Eagerly starts collection at construction and keeps it running for the whole view-model scope,
   * not only while the flow is observed.
   */
  val matches = MatchesFlow(SubscribedMatchesFlow(footballRepository.matchesDao.observeSubscribedMatches(),
    footballRepository)).stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val viewState = NetworkAwareState(matches, networkInfo)

  private class MatchesFlow(
    private val upstream: SubscribedMatchesFlow
  ) : Flow<List<MatchListItem>> {
    override suspend fun collect(collector: FlowCollector<List<MatchListItem>>) =
        upstream.collect(MatchesCollector(collector))

    private class MatchesCollector(
      private val collector: FlowCollector<List<MatchListItem>>
    ) : FlowCollector<List<TournamentMatches>> {
      // Flattens each tournament into a header followed by its matches; empty tournaments are skipped.
      override suspend fun emit(value: List<TournamentMatches>) {
        val result = mutableListOf<MatchListItem>()
        for (tournamentMatches in value) {
          val list = mutableListOf<MatchListItem>()
          if (tournamentMatches.matches.isNotEmpty()) {
            val matches = tournamentMatches.matches
            // The header takes the start time of the tournament's first match; for matches
            // starting at t1 and then t2, the header gets t1.
            val week = matches[0].startTime
            list += MatchTournamentHeaderItem(tournamentMatches.tournament, week)
            list += matches.map { match -> MatchItem(match, true, null) }
          }
          result += list
        }
        // Exactly one complete list is emitted per upstream emission, so each emission replaces
        // the whole previous state.
        collector.emit(result)
      }
    }
  }
}
