/*
 * Collects the view model's UI actions only while the fragment's view is at least started, and
 * notifies the host fragment whenever a Close action arrives.
 */
package com.opera.android.apexfootball.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend inline fun FootballSetFavouriteTeamFragment.listenUiAction() =
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.UI_actions.collect {
            when (it) {
                FootballSetFavouriteTeamViewModel.UiAction.Close ->
                    notifyHostFragment()
            }
        }
    }
