/*
 * Maps the stream of subscribed teams into display items and exposes them as a StateFlow started
 * eagerly in the view-model scope, with an empty list as its first value. Each upstream list is
 * converted by TeamsCollector, and distinctUntilChanged drops any rebuilt list that equals the
 * previous one.
 */
package com.opera.android.apexfootball.favourites

import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.SubscribedFullTeam
import com.opera.android.apexfootball.model.TeamSubscriptionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import unnamed.AllTeamsItem
import unnamed.BaseViewModel
import unnamed.FollowedTeamsFlow
import unnamed.FollowingTeamHeaderItem
import unnamed.FavouriteTeamsItem
import unnamed.FootballItem
import unnamed.FootballRepository
import unnamed.SelectionResult
import unnamed.TeamItem

internal class FavouriteTeamsViewModel(
  footballRepository: FootballRepository
) : BaseViewModel() {
  val teams = TeamsFlow(FollowedTeamsFlow(footballRepository.matchesDao.observeSubscribedTeams(),
    footballRepository)).distinctUntilChanged(
    ).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

  private class TeamsFlow(
    private val upstream: FollowedTeamsFlow
  ) : Flow<List<FootballItem>> {
    override suspend fun collect(collector: FlowCollector<List<FootballItem>>) =
        upstream.collect(TeamsCollector(collector))

    private class TeamsCollector(
      private val collector: FlowCollector<List<FootballItem>>
    ) : FlowCollector<List<SubscribedFullTeam>> {
      // Builds the favourites section, then the normally followed teams, then the "all teams" entry.
      override suspend fun emit(value: List<SubscribedFullTeam>) {
        val list = mutableListOf<FootballItem>()
        // Only the first subscription of each favourite type is used, and when none exists the
        // team is null, so FavouriteTeamsItem can hold null in either slot.
        val franchise = value.firstOrNull {
          it.subscriptionType == TeamSubscriptionType.Favourite }?.team
        val national = value.firstOrNull {
          it.subscriptionType == TeamSubscriptionType.FavouriteNational }?.team
        list += FollowingTeamHeaderItem(true)
        list += FavouriteTeamsItem(franchise, national)
        list += FollowingTeamHeaderItem(false)
        // Favourite and FavouriteNational teams appear only inside FavouriteTeamsItem and not as
        // rows here, because this filter keeps only Normal subscriptions.
        list += value.filter { it.subscriptionType == TeamSubscriptionType.Normal }.map {
            TeamItem(it.team, SelectionResult(true), 2) }
        list += AllTeamsItem
        // toList copies the builder into a separate read-only list, which distinctUntilChanged
        // then compares by equality with the previous emission.
        collector.emit(list.toList())
      }
    }
  }
}
