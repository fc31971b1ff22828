package unnamed

import com.opera.android.apexfootball.model.Country

/** Told which country the user picked in a list. */
interface CountryListener {
    fun onCountrySelected(country: Country)
}
