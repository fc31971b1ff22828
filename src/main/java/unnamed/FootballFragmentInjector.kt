/*
 * Sets the dependencies of each football screen as it attaches, taking them from the component's
 * providers according to the fragment's type. A single when expression picks the branch, and
 * fragments of types it does not list are left untouched. onFragmentPreAttached runs before the
 * fragment's own onAttach, so these fields are filled before the fragment's lifecycle code reads
 * them.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.favourites.FootballFavouritesFragment
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.onboarding.FootballOnboardingFragment
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamFragment
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import com.opera.android.apexfootball.scores.FootballBetTipsFragment
import com.opera.android.apexfootball.scores.ScoresBaseH5Fragment
import com.opera.android.apexfootball.matchdetails.FootballMatchH5PageFragment
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.android.apexfootball.teamdetails.FootballTeamFragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment

/**
 * Fills the injected fields of the football screens from the app's component before each is attached, as the
 * generated injector of each screen would (FootballLiveFragment keeps its own, InjectableFragment). Registered
 * on an activity's fragment manager for all its fragments, nested ones included.
 */
class FootballFragmentInjector(private val component: FootballComponent) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Only the first matching branch runs, so a fragment matching several types gets only the
     * fields of the earliest one. A new subclass must come before its supertype to get its own
     * fields. FootballLiveFragment matches first and gets nothing here.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        val c = component
        when (f) {
            is FootballLiveFragment -> Unit
            is ApexFootballFragment -> f.apexFootball = c.getFootballFacade()
            is FootballMainFragment -> {
                // Each attach wraps the component's Firebase instance in a new OscoreRemoteConfig.
                // When the parent is an ApexFootballFragment, onBackPressedDispatcher is not
                // assigned here.
                f.oscoreRemoteConfig = OscoreRemoteConfig(c.firebaseInstance.get())
                // The scores tab hands its embedded host its own back-press dispatcher.
                if (f.parentFragment !is ApexFootballFragment) f.onBackPressedDispatcher = f.requireActivity().onBackPressedDispatcher
            }
            is FootballScoresFragment -> {
                f.config = c.footballScoresConfig.get()
                f.apexFootballReporter = c.footballReporter.get()
                f.picasso = c.imageLoader.get()
                f.apexFootballAdHandler = c.apexAdHandler.get()
            }
            is FootballScoresPageFragment -> {
                f.picasso = c.imageLoader.get()
                f.config = c.footballScoresConfig.get()
                f.footballDataObserver = c.footballDataObserver.get()
                f.apexFootballAdHandler = c.apexAdHandler.get()
                // ScoresHelper is created anew on each attach instead of being taken from the
                // component.
                f.scoresHelper = ScoresHelper()
                f.oscoreRemoteConfig = OscoreRemoteConfig(c.firebaseInstance.get())
            }
            is FootballMatchDetailsFragment -> {
                f.footballDataObserver = c.footballDataObserver.get()
                f.apexFootballReporter = c.footballReporter.get()
                f.apexFootballAdHandler = c.apexAdHandler.get()
                f.picasso = c.imageLoader.get()
            }
            is NativeMatchDetailsFragment -> {
                f.picasso = c.imageLoader.get()
                f.apexFootballReporter = c.footballReporter.get()
            }
            is NativeMatchInfoTabFragment -> f.picasso = c.imageLoader.get()
            is FootballFavouritesFragment -> f.apexFootballReporter = c.footballReporter.get()
            is FavouriteMatchesFragment -> {
                f.config = c.footballScoresConfig.get()
                f.picasso = c.imageLoader.get()
                f.footballDataObserver = c.footballDataObserver.get()
                // Here the helper is assigned to footballScoreItemHelper, not scoresHelper.
                f.footballScoreItemHelper = ScoresHelper()
                f.errorReporter = c.errorReporter.get()
                f.apexFootballReporter = c.footballReporter.get()
                f.apexFootballAdHandler = c.apexAdHandler.get()
            }
            is BaseFavouriteItemsFragment -> {
                f.picasso = c.imageLoader.get()
            }
            is FootballSearchTeamsFragment -> {
                f.apexFootballReporter = c.footballReporter.get()
                f.picasso = c.imageLoader.get()
            }
            is FootballRecyclerFragment -> f.picasso = c.imageLoader.get()
            is FootballTeamFragment -> {
                f.picasso = c.imageLoader.get()
                f.apexFootballReporter = c.footballReporter.get()
            }
            is FootballTournamentFragment -> {
                f.picasso = c.imageLoader.get()
                f.apexFootballReporter = c.footballReporter.get()
            }
            is FootballOnboardingFragment -> {
                f.oscoreRemoteConfig = OscoreRemoteConfig(c.firebaseInstance.get())
                f.imageLoader = c.imageLoader.get()
                // The onboarding screen takes the football reporter under the name analytics and
                // the image loader as imageLoader instead of picasso.
                f.analytics = c.footballReporter.get()
            }
            is FootballSetFavouriteTeamFragment -> {
                f.picasso = c.imageLoader.get()
                f.analytics = c.footballReporter.get()
            }
            is FootballSuggestedTeamsFragment -> f.apexFootballReporter = c.footballReporter.get()
            is FootballMatchH5PageFragment -> {
                // Match H5 pages get a new FootballWebHostFactory directly as their interface
                // provider, while ScoresBaseH5Fragment gets it wrapped in
                // WebViewInterfaceProvider.
                f.webViewInterfaceProvider = FootballWebHostFactory()
                f.clientInfo = c.clientInfo.get()
            }
            is FootballTeamH5PageFragment -> f.webViewInterfaceProvider = FootballWebHostFactory()
            is com.opera.android.apexfootball.tournamentdetails.FootballTournamentH5PageFragment ->
                f.webViewInterfaceProvider = FootballWebHostFactory()
            is OscoreWebviewTab -> {
                f.webViewInterfaceProvider = FootballWebHostFactory()
                f.clientInfo = c.clientInfo.get()
            }
            // The H5 pages of the scores screen (bet tips, predictor) share ScoresBaseH5Fragment's fields.
            is ScoresBaseH5Fragment -> {
                // Every scores H5 page gets these three fields, and bet tips also get reporters,
                // images and the scores config.
                f.footballConfig = c.footballConfig.get()
                f.webViewInterfaceProvider = WebViewInterfaceProvider(FootballWebHostFactory())
                f.clientInfo = c.clientInfo.get()
                // FootballBetTipsFragment reaches this point as a ScoresBaseH5Fragment, so its
                // extra fields have to be set inside this branch.
                if (f is FootballBetTipsFragment) {
                    f.errorReporter = c.errorReporter.get()
                    f.apexFootballReporter = c.footballReporter.get()
                    f.picasso = c.imageLoader.get()
                    f.config = c.footballScoresConfig.get()
                }
            }
        }
    }
}
