package unnamed

import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment

class TournamentDetailFragmentFactory(val fragment: FootballTournamentFragment) : PageFragmentFactory {
    override fun createFragment(pageInfo: BasePageInfo?): androidx.fragment.app.g {
        // Fails on null or any page info type other than this one.
        val detailPageInfo = pageInfo as TournamentDetailPageInfo
        val tournament = fragment.tournamentViewModel.tournament
        val detailFragment: androidx.fragment.app.g = TournamentDetailPageFragment()
        // Both values travel in the fragment arguments under these keys, so they survive fragment
        // recreation.
        detailFragment.arguments = BundleUtils.bundleOf(
            Pair("football_page_info", detailPageInfo),
            Pair("football_page_details", tournament)
        )
        return detailFragment
    }
}
