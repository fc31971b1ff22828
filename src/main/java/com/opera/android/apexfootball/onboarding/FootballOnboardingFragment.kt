/*
 * Renders the football onboarding welcome screen: it inflates the layout, reports the shown step
 * and title to analytics, sets up the action bar, and fills three team slots with teams configured
 * for the user's region and language, or else with the view model's built-in trio. The sponsor
 * logo follows the view model's selectedTeamName flow, which is collected only while the view
 * exists. The graph-scoped suggested-teams view model is reloaded each time the view is created.
 * onCreateView must run first, because onViewCreated reads the binding it stores.
 */
package com.opera.android.apexfootball.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.opera.android.apexfootball.databinding.FragmentFootballOnboardingBinding
import com.opera.app.sports.R
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.squareup.picasso.Picasso
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.BaseFragment
import unnamed.ClickDispatcher3
import unnamed.ClickDispatcher6
import unnamed.ClickHandler
import unnamed.FetchResult
import unnamed.OnboardingStep
import unnamed.OscoreRemoteConfig
import unnamed.TeamItemBinding
import unnamed.bindToViewLifecycle

class FootballOnboardingFragment : BaseFragment() {

    /**
     * Fragment-scoped view model that supplies the providers for the locale lookup, the fallback
     * teams and the sponsor flow.
     */
    val vm: FootballOnboardingViewModel by viewModels()
    /**
     * Scoped to the onboarding navigation graph, so every destination in that graph shares this
     * one instance.
     */
    private val suggestedTeamsViewModel: FootballSuggestedTeamsViewModel by navGraphViewModels(
        R.id.footballOnboardingGraph
    ) { defaultViewModelProviderFactory }

    @Inject
    lateinit var oscoreRemoteConfig: OscoreRemoteConfig

    @Inject
    lateinit var imageLoader: Picasso

    @Inject
    lateinit var analytics: ApexFootballCallbacks

    /**
     * Tied to the view lifecycle: it is set in onCreateView and read in onViewCreated.
     */
    private var binding: FragmentFootballOnboardingBinding by bindToViewLifecycle()

    /**
     * Fills one team slot: Picasso loads the logo into the ImageView, and alpha fades the
     * lower-ranked slots.
     */
    fun bindTeamView(
        teamBinding: TeamItemBinding,
        name: String,
        logoUrl: String,
        selected: Boolean,
        alpha: Float,
    ) {
        teamBinding.name.text = name
        imageLoader.load(logoUrl).into(teamBinding.logo)
        teamBinding.selectionIndicator.isSelected = selected
        teamBinding.root.alpha = alpha
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(
            R.layout.fragment_football_onboarding, container, false
        )
        // Binds the inflated view and stores the binding before returning its root.
        return FragmentFootballOnboardingBinding.bind(inflate).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.onNavigate(OnboardingStep.SHOWN)
        analytics.onTitleChanged(ApexPage.ONBOARDING, "ONBOARDING_WELCOME")

        // Copied into a local so the sponsor-logo collector below captures this view's binding
        // instead of reading the delegate again later.
        val binding = binding
        binding.actionBar.run {
            // The close button appears only in left-to-right layouts. In RTL layouts it is hidden
            // entirely.
            if (closeButton.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                closeButton.visibility = View.VISIBLE
                closeButton.setImageResource(R.drawable.football_close)
                closeButton.setOnClickListener(ClickDispatcher3(this@FootballOnboardingFragment, 5))
            } else {
                closeButton.visibility = View.GONE
            }

            backButton.visibility = View.GONE
            endButton.visibility = View.GONE
            skipButton.run {
                visibility = View.VISIBLE
                setText(R.string.football_onboarding_skip)
                setOnClickListener(ClickDispatcher6(this@FootballOnboardingFragment, 5))
            }
        }

        // Teams configured for the current region and language, else the built-in defaults
        val suggestedTeams = vm.run {
            val settings = newsfeedSettingsProvider.getSettings()
                ?: return@run null
            val data = footballDataProvider.onboardingData
                ?: return@run null
            val teams = data.teams
                ?: return@run null
            // The key is the lowercased region and language joined by a hyphen: region "GB" and
            // language "EN" give "gb-en". Locale.US keeps the lowercasing independent of the
            // device locale.
            val teamsForCurrentLocale = teams[
                settings.region.lowercase(Locale.US) + "-" + settings.language.lowercase(Locale.US)
            ]
            // Fewer than three configured teams counts as missing, so remote data never fills only
            // some slots: a list of two falls back to vm.suggestedTeams.
            if (teamsForCurrentLocale == null || teamsForCurrentLocale.size < 3)
                return@run null
            Triple(
                teamsForCurrentLocale[0],
                teamsForCurrentLocale[1],
                teamsForCurrentLocale[2],
            )
        } ?: vm.suggestedTeams

        val (first, second, third) = suggestedTeams
        // Slots fade by rank: the first is marked selected at full opacity, the second is at 0.5
        // and the third at 0.25.
        bindTeamView(
            teamBinding = binding.teamA,
            name = first.name,
            logoUrl = first.logoUrl,
            selected = true,
            alpha = 1f,
        )
        bindTeamView(
            teamBinding = binding.teamB,
            name = second.name,
            logoUrl = second.logoUrl,
            selected = false,
            alpha = 0.5f,
        )
        bindTeamView(
            teamBinding = binding.teamC,
            name = third.name,
            logoUrl = third.logoUrl,
            selected = false,
            alpha = 0.25f,
        )

        binding.showSuggestedTeams.setOnClickListener(ClickHandler(this, 13))

        // Remote config decides whether the sponsor block is shown.
        binding.sponsorInfo.visibility =
            if (oscoreRemoteConfig.showSponsorOnOnboarding) View.VISIBLE else View.GONE

        // Only a successful fetch yields a logo URL. Loading and other results map to null, which
        // is still passed to the image loader.
        vm.selectedTeamName.map {
            (it as? FetchResult.FetchResultSuccess)?.let { result -> result.data.oddsLogoUrl }
        }.onEach { name ->
            imageLoader.load(name).into(binding.sponsorLogo)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Triggers a fresh load in the shared view model each time this view is created, for
        // example when returning to this screen.
        suggestedTeamsViewModel.run {
            reload()
        }
    }

}
