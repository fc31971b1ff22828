/*
 * Hosts onboarding in a nested navigation host whose graph drives a toolbar that becomes the
 * activity's action bar. The graph's start destination is the only top-level destination, so it
 * shows no up arrow. On a fresh creation, it records a Shown event with the source name from its
 * arguments. It also flags the outer back stack's previous entry that onboarding was shown.
 */
package com.opera.hype.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.opera.hype.HypeUi

import javax.inject.Inject

import unnamed.ActivityHost
import unnamed.AppComponentHolder
import dagger.Lazy
import unnamed.HypeOnboardingFragmentBinding
import unnamed.StatsEvent
import unnamed.StatsManager

class OnboardingFragment : Fragment() {

    @Inject
    lateinit var stats: StatsManager

    @Inject
    lateinit var hypeProvider: Lazy<HypeUi>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that stats and hypeProvider are set before any
        // later callback reads them.
        AppComponentHolder.component().injectOnboardingFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val views = HypeOnboardingFragmentBinding.inflate(inflater, container, false)
        val toolbar = views.toolbarContainer.toolbar
        // Takes the first child fragment as the nested nav host; an empty child list would throw
        // here.
        val navHostFragment = childFragmentManager.fragments[0]
        val navController = NavHostFragment.findNavController(navHostFragment)
        (requireActivity() as ActivityHost).delegate.setSupportActionBar(toolbar)
        val appBarConfiguration = AppBarConfiguration(
            hashSetOf(navController.graph.findStartDestination().id)
        )
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
        // Skipped when restoring state, so recreation, such as a rotation, is not tracked as a new
        // show.
        if (savedInstanceState == null) {
            stats.track(StatsEvent.Onboarding.Shown(arguments?.let {
                OnboardingFragmentArgs.fromBundle(it).sourceName
            }))
        }
        // Let the destination below the onboarding know that it has been shown.
        NavHostFragment.findNavController(this)
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("onboarding-shown", true)
        return views.root
    }
}
