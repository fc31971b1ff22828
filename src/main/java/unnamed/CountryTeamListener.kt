package unnamed

import com.opera.android.apexfootball.model.Country
import com.opera.android.apexfootball.model.Team

/**
 * Country picks open a country search. Team picks subscribe with origin MEV.
 */
class CountryTeamListener(private val host:FootballRecyclerFragment) : CountryListener, TeamListener {

    override fun onCountrySelected(country:Country) {
        host.navigateToSearch(createCountrySearch(country.name))
    }

    override fun onTeamSelected(team:Team, subscriptionInfo:SelectionResult) {
        host.viewModel.subscribe(SubscriptionOrigin.MEV, team, subscriptionInfo)
    }
}
