/*
 * Shows a match page in a web view within a tab of its parent fragment, and reloads the page
 * whenever its page info changes. The web view starts at the match id as its URL and gets a
 * JavaScript bridge that carries the app name, version and client info. Tab-state updates from the
 * parent-scoped view model are copied into the page info when the tab ids match. Each page info
 * emission then calls refreshTab.
 */
package unnamed

import com.opera.android.apexfootball.databinding.FragmentFootballH5Binding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.opera.android.apexfootball.matchdetails.FootballMatchH5ViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OscoreWebviewTab : BaseFragment() {

    /**
     * Must be set before onViewCreated, which passes it to WebViewFactory.
     */
    lateinit var webViewInterfaceProvider: ConnectionFactory

    lateinit var clientInfo: ClientInfo

    private val footballViewModel: FootballMatchH5ViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so the match id and tab state are shared with the parent
     * rather than held by this tab.
     */
    private val nativeViewModel: NativeMatchViewModel by viewModels(::requireParentFragment)

    /**
     * Assigned in onCreateView and first read in onViewCreated, so that order is required.
     */
    private var binding: FragmentFootballH5Binding by bindToViewLifecycle()
    private var webViewInterface: WebViewInterface by bindToViewLifecycle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFootballH5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val viewLifecycleOwnerScope = viewLifecycleOwner.lifecycleScope

        // Create web host
        val messageId = nativeViewModel.matchId
        // The page's refresh callback launches in the view lifecycle scope, so its reload is
        // cancelled along with the view.
        val webInterface = WebViewFactory.create(
            host = binding,
            context = context,
            coroutineScope = viewLifecycleOwnerScope,
            connectionFactory = webViewInterfaceProvider,
            initialUrl = messageId.toString(),
            refreshCallback = { viewLifecycleOwner.lifecycleScope.launch { refreshTab() } }
        )

        // Add js interface
        (webInterface as JsInterfaceHost).addJsInterface(
            jsInterface = SportsJsInterface(
                coroutineScope = viewLifecycleOwnerScope,
                environment = clientInfo.appName(),
                version = clientInfo.appVersion(),
                clientInfoProvider = { clientInfo.toJsonString(skipToken = false) }
            )
        )
        // Set before the page-info collector starts, because refreshTab reads it.
        webViewInterface = webInterface

        // Tab state update -> pageInfo update
        viewLifecycleOwnerScope.launch {
            // Collects only while the view is at least STARTED, and restarts each time the view
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                nativeViewModel.tabStateView.collect { newTabState ->
                    val pageInfo = footballViewModel.pageInfoFlow.value
                    // Only a state whose tab type id equals the current page id changes the
                    // extras; a state for another tab is ignored.
                    if (newTabState.tabType.id == pageInfo.pageId) {
                        footballViewModel.pageInfo.value = pageInfo.copy(extra = newTabState.extras)
                    }
                }
            }
        }

        // pageInfo update -> tab refresh
        footballViewModel.pageInfoFlow.onEach {
            // Launching a new coroutine for each emission keeps the collector from waiting on the
            // page load.
            viewLifecycleOwner.lifecycleScope.launch { refreshTab() }
        }.launchIn(viewLifecycleOwnerScope)
    }

    /** Loads the tab's page, built from its current page info, into the web view. */
    private suspend fun refreshTab() {
        webViewInterface.loadUrl(footballViewModel.buildH5Url())
    }
}
