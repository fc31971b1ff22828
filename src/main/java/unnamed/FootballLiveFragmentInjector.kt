package unnamed

import com.opera.android.apexfootball.FootballLiveFragment

/** Fills FootballLiveFragment's injected members; InjectableFragment calls it on first attach. */
interface FootballLiveFragmentInjector {
    fun injectFootballLiveFragment(fragment: FootballLiveFragment)
}
