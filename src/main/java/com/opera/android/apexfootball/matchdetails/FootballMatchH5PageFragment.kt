/*
 * Shows a football match page in a web view and keeps it loaded from the page info held by
 * h5ViewModel. onViewCreated builds the web view and attaches a SportsJsInterface bridge, then
 * starts two observers tied to the view lifecycle. Every emission of pageInfoFlow rebuilds the URL
 * and loads it. SwitchPage actions from the parent's details view model change the extra of the
 * page info. A swipe to refresh reloads the page and reports the current page id back to the
 * parent.
 */
package com.opera.android.apexfootball.matchdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.opera.android.apexfootball.databinding.FragmentFootballH5Binding
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsViewModel.PageState
import unnamed.WebViewInterface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ClientInfo
import unnamed.ConnectionFactory
import unnamed.JsInterfaceHost
import unnamed.SportsJsInterface
import unnamed.WebViewFactory
import unnamed.bindToViewLifecycle
import unnamed.observeWithLifecycle
import unnamed.UiActionListener
import unnamed.toJsonString
import androidx.core.net.toUri

@AndroidEntryPoint
class FootballMatchH5PageFragment : Fragment() {
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = unnamed.ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)


    /**
     * Assigned in onCreateView, so it must not be read before the view exists or after it is gone.
     */
    private var binding: FragmentFootballH5Binding by bindToViewLifecycle()

    @Inject lateinit var webViewInterfaceProvider: ConnectionFactory
    @Inject lateinit var clientInfo: ClientInfo

    private val h5ViewModel by viewModels<FootballMatchH5ViewModel>()

    /**
     * Scoped to the parent fragment so that sibling pages share one instance;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val detailsViewModel by viewModels<FootballMatchDetailsViewModel>({ requireParentFragment() })

    private var webViewInterface by bindToViewLifecycle<WebViewInterface>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFootballH5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // The web view is created once per view and kept in webViewInterface, so
            // loadMatchDetails must not run before this assignment.
            webViewInterface = WebViewFactory.create(
                host = this,
                context = requireContext(),
                coroutineScope = viewLifecycleOwner.lifecycleScope,
                connectionFactory = webViewInterfaceProvider,
                initialUrl = detailsViewModel.match.value?.let {
                    // If the match has no value yet, initialUrl is null and the first page comes
                    // only from the pageInfoFlow observer.
                    it.id.toString().toUri()?.toString()
                },
                refreshCallback = {
                    loadMatchDetails()
                    detailsViewModel.sendAction(PageState.SwipeToRefresh(h5ViewModel.pageInfoFlow.value.pageId))
                }
            ).apply {
                (this as JsInterfaceHost).addJsInterface(
                    SportsJsInterface(
                        coroutineScope = viewLifecycleOwner.lifecycleScope,
                        environment = "sports",
                        version = "3.0.1",
                        clientInfoProvider = {
                            clientInfo.toJsonString(skipToken = false)
                        }
                    )
                )
            }
        }

        // switch page
        run {
            // Actions arrive only while the view is STARTED.
            detailsViewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener<PageState> { event ->
                run {
                    if (event is PageState.SwitchPage) {
                        val pageInfo = h5ViewModel.pageInfoFlow.value
                        // An action meant for another page id is ignored, so only the page it
                        // targets changes.
                        if (event.pageId == pageInfo.pageId) {
                            // copy keeps the page id and every other field, and replaces only
                            // extra.
                            h5ViewModel.pageInfo.value = pageInfo.copy(extra = event.extra)
                        }
                    }
                }
            })
        }
        // load url
        h5ViewModel.pageInfoFlow.onEach {
            // Launched on the view lifecycle scope, so collection stops when the view is
            // destroyed.
            loadMatchDetails()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Loads the current page into the web view
    private fun loadMatchDetails() {
        // buildH5Url runs when the coroutine starts, so it uses the page info current at that
        // moment.
        viewLifecycleOwner.lifecycleScope.launch {
            webViewInterface.loadUrl(h5ViewModel.buildH5Url())
        }
    }

    companion object
}
