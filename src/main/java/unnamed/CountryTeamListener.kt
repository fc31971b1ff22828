/*
 * Routes list callbacks to the host fragment. A chosen country opens a country search by its name,
 * and a team selection stores the team's favourite state from the subscription flag.
 */
package unnamed

import com.opera.android.apexfootball.model.Country
import com.opera.android.apexfootball.model.Team

class CountryTeamListener(private val host:FootballRecyclerFragment) : CountryListener, TeamSelectionListener {

    override fun onCountrySelected(country:Country) {
        NavigationUtils.navigate(host, NetworkUtils.createCountrySearch(country.name)!!)
    }

    override fun onTeamSelected(team:Team, subscriptionInfo:SelectionResult) {
        host.viewModel.setTeamFavourite(team, subscriptionInfo.isSubscribed)
    }
}
