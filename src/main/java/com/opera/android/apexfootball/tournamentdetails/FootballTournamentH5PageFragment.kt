/*
 * Shows one web page inside the fragment's view. onCreateView inflates the layout, and
 * onViewCreated builds the web view interface from that binding and then loads the page. Binding
 * and interface are tied to the view lifecycle, so both are set again whenever the view is
 * recreated.
 */
package com.opera.android.apexfootball.tournamentdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.databinding.FragmentFootballH5Binding
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.ConnectionFactory
import unnamed.WebViewFactory
import unnamed.WebViewInterface
import unnamed.bindToViewLifecycle

/** One web tab of a competition's page (its "football_page_info"), at the URL FootballTournamentH5ViewModel builds. */
class FootballTournamentH5PageFragment : BaseFragment() {

    private var binding: FragmentFootballH5Binding by bindToViewLifecycle()
    private var webViewInterface: WebViewInterface by bindToViewLifecycle()

    @Inject
    lateinit var webViewInterfaceProvider: ConnectionFactory

    private val h5ViewModel by viewModels<FootballTournamentH5ViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFootballH5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webViewInterface = WebViewFactory.create(
            binding, requireContext(), viewLifecycleOwner.lifecycleScope, webViewInterfaceProvider, null
        ) { reloadPage() }
        reloadPage()
    }

    /**
     * Each load asks the view model for the URL afresh. A load still pending when the view is
     * destroyed is cancelled with its lifecycle scope. The same function serves as
     * WebViewFactory's reload callback.
     */
    private fun reloadPage() = viewLifecycleOwner.lifecycleScope.launch {
        webViewInterface.loadUrl(h5ViewModel.buildH5Url())
    }
}
