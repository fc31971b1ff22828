/*
 * Fragment that shows a team's H5 page in a web view. It builds a deep link from the team held by
 * the parent's view model and hands it to WebViewFactory. It then loads the URL that h5ViewModel
 * builds. On the "matches" page it also watches the parent's page state and reloads whenever that
 * state changes. Every load runs in the view lifecycle scope.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.databinding.FragmentFootballH5Binding
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.teamdetails.FootballTeamH5ViewModel
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FootballTeamH5PageFragment : BaseFragment() {

    private var binding: FragmentFootballH5Binding by bindToViewLifecycle()
    internal var webViewInterface: WebViewInterface by bindToViewLifecycle()

    @Inject
    lateinit var webViewInterfaceProvider: ConnectionFactory

    internal val h5ViewModel by viewModels<FootballTeamH5ViewModel>()
    /**
     * Scoped to the parent fragment, so this page reads the same team and page state as its parent
     * and sibling pages.
     */
    private val teamViewModel by viewModels<FootballTeamViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFootballH5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before the first reloadPage call, because reloadPage uses webViewInterface. The
        // trailing block lets the factory ask for a reload.
        webViewInterface = WebViewFactory.create(
            binding,
            requireContext(),
            viewLifecycleOwner.lifecycleScope,
            webViewInterfaceProvider,
            teamViewModel.team.toOpSportsDeepLink()
        ) {
            reloadPage()
        }
        reloadPage()

        // On the matches page, reload whenever the team page state changes.
        if ((requireArguments().getParcelableCompat(TeamDetailPageInfo::class.java, "football_page_info") as TeamDetailPageInfo?)?.id == "matches") {
            // Seeded with the current state, so an emission equal to it does not load the page a
            // second time after the load just above.
            var lastPageState = teamViewModel.pageState.value
            teamViewModel.pageState
                .onEach {
                    // Only real changes reload, for example going from one state to a different
                    // one.
                    if (lastPageState == it) return@onEach
                    lastPageState = it
                    reloadPage()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Launched in the view lifecycle scope, so a pending load is cancelled when the view is
     * destroyed.
     */
    private fun reloadPage() =
        viewLifecycleOwner.lifecycleScope.launch {
            webViewInterface.loadUrl(h5ViewModel.buildH5Url())
        }

    private fun Team.toOpSportsDeepLink(): String = Uri.Builder().run {
        scheme("op-sports")
        authority("football")
        appendPath("team")
        appendQueryParameter("id", id.toString())
        appendQueryParameter("name", name)
        shortName?.let { appendQueryParameter("short_name", it) }
        flag?.let { appendQueryParameter("logo_url", it) }
        country?.let { appendQueryParameter("country", it) }
        build()
    }.toString()

    companion object
}
