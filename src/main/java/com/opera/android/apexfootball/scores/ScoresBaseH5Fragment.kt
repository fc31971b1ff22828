/*
 * Hosts a web page inside a pull-to-refresh layout and links it to the app. onViewCreated reads
 * the url argument, sets up the action bar, builds a WebViewInterface from the injected provider,
 * mirrors its loading flow onto the refresh spinner, installs the bridge from createJsInterface,
 * then loads the page. The back callback from onAttach steps back through the page's own history
 * before popping the navigation stack, so it depends on onViewCreated having set webViewInterface.
 */
package com.opera.android.apexfootball.scores

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.BaseJsInterface
import unnamed.ClientInfo
import unnamed.FootballConfig
import unnamed.FootballScoresH5PageBinding
import unnamed.WebViewInterface
import unnamed.WebViewInterfaceProvider
import unnamed.autoCleared

abstract class ScoresBaseH5Fragment : BaseFragment(R.layout.football_scores_h5_page) {
    @Inject
    lateinit var footballConfig: FootballConfig

    /**
     * Set from the "url" fragment argument in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var url: String

    @Inject
    lateinit var webViewInterfaceProvider: WebViewInterfaceProvider

    @Inject
    lateinit var clientInfo: ClientInfo

    var binding: FootballScoresH5PageBinding by autoCleared()

    internal var webViewInterface: WebViewInterface by autoCleared()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Navigate back inside the web page before leaving the fragment.
            override fun handleOnBackPressed() {
                if (webViewInterface.canGoBack()) {
                    webViewInterface.goBack()
                } else {
                    findNavController().popBackStack()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "url" argument is required: if the arguments or the key are missing, !! throws
        // NullPointerException.
        url = arguments?.getString("url")!!
        binding = FootballScoresH5PageBinding.bind(view)
        // The lambda reads the property only when a refresh happens, so it uses the interface
        // assigned further down.
        binding.swipeRefresh.setOnRefreshListener { webViewInterface.reload() }
        with(binding) {
            // FootballPredictorFragment hides the bar and its divider. Every other subclass gets a
            // settings button and a title.
            if (this@ScoresBaseH5Fragment !is FootballPredictorFragment) {
                actionBar.root.isVisible = true
                actionBarDivider.root.isVisible = true
                actionBar.startButton.setImageResource(R.drawable.action_bar_settings)
                actionBar.startButton.setOnClickListener {
                    findNavController().navigate(R.id.football_settings_fragment)
                }
                val fragmentTitle = actionBar.fragmentTitle
                fragmentTitle.isVisible = true
                fragmentTitle.setText(R.string.football_bet_tips_button)
                actionBar.endButton.isVisible = false
            } else {
                actionBar.root.isVisible = false
                actionBarDivider.root.isVisible = false
            }
        }
        val webViewInterface = webViewInterfaceProvider.create(requireContext(), url)
        // Keeps the refresh spinner in step with page loading. Collection is tied to the view
        // lifecycle.
        webViewInterface.loading.asStateFlow()
            .onEach { binding.swipeRefresh.isRefreshing = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        webViewInterface.setJsInterface(createJsInterface())
        webViewInterface.webView.setBackgroundColor(Color.TRANSPARENT)
        // The web container fills the swipe layout, so a pull-down over the page triggers reload.
        binding.swipeRefresh.addView(
            webViewInterface.container,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Assigned after setup, so the back callback and refresh listener see a fully configured
        // interface.
        this.webViewInterface = webViewInterface
        viewLifecycleOwner.lifecycleScope.launch {
            this@ScoresBaseH5Fragment.webViewInterface.loadUrl(url)
        }
    }

    /**
     * Subclasses may return a different bridge; extending DefaultJsInterfaceImpl keeps its final
     * methods.
     */
    open fun createJsInterface(): BaseJsInterface = DefaultJsInterfaceImpl()

    open inner class DefaultJsInterfaceImpl : BaseJsInterface() {
        final override fun close() {
            // Running on the view lifecycle scope does the navigation on the main thread and drops
            // the request once the view is gone.
            viewLifecycleOwner.lifecycleScope.launch {
                // Only leave the page while it is in the foreground.
                val fragment = this@ScoresBaseH5Fragment
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    fragment.findNavController().popBackStack()
                }
            }
        }

        final override fun getClientName(): String = clientInfo.appName()

        final override fun getClientVersion(): String = clientInfo.appVersion()
    }
}
