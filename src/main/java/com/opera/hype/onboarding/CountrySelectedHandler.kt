/*
 * Callback for a picked country: it tracks a stats event, flags the choice as user-made, stores
 * the country in the fragment's view model, then pops the selection screen.
 */
package com.opera.hype.onboarding

import androidx.navigation.fragment.NavHostFragment

import unnamed.Country
import unnamed.StatsEvent

class CountrySelectedHandler(
    val fragment: CountrySelectionFragment
) : (Country) -> Unit {
    override fun invoke(country: Country) {
        fragment.viewModel.apply {
            stats.track(StatsEvent.Onboarding.CountrySelected)
            isUserSelectedCountry.value = true
            selectedCountry.value = country
        }
        NavHostFragment.findNavController(fragment).popBackStack()
    }

}
