/*
 * Shows a web page of betting tips whose script talks to the app through BetTipsBridge, which
 * reads and changes the selected bets held by BettingOddsViewModel. Each bridge call first
 * requires the selected scores state to be a successful fetch. Bet JSON is then parsed with a
 * Moshi adapter and converted to the app's tip model before being matched by betId, added or
 * removed. After the view is created, a BettingPanelHelper is built for the view's stub and
 * lifecycle scope and held only for the view's lifetime.
 */
package com.opera.android.apexfootball.scores

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.poko.TipsBetJsonAdapter

import java.io.IOException
import javax.inject.Inject

import com.opera.android.apexfootball.scores.ScoresBaseH5Fragment as ApexBaseFragment
import unnamed.ApexFootballCallbacks
import unnamed.ApexFootballCallbacks as ApexFootballReporter
import unnamed.TipData as BetModel
import unnamed.BaseJsInterface
import unnamed.FootballScoresConfig
import unnamed.BettingPanelHelper
import unnamed.ErrorReporterImpl as ErrorReporter
import unnamed.FetchResult
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso
import unnamed.bindToViewLifecycle
import unnamed.bettingOddsViewModelOwner
import androidx.lifecycle.lifecycleScope
import unnamed.toBetModel

class FootballBetTipsFragment : ApexBaseFragment() {

    @Inject
    lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var apexFootballReporter: ApexFootballReporter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var config: FootballScoresConfig

    /**
     * Obtained from the owner returned by bettingOddsViewModelOwner() rather than from this
     * fragment, so its bet list lives as long as that owner.
     */
    private val bettingOddsViewModel: BettingOddsViewModel by viewModels(
        ownerProducer = { bettingOddsViewModelOwner() }
    )
    /**
     * When the delegate passes a non-null helper to this lambda, the helper's panelBinding is
     * cancelled and set to null, so the helper keeps no running binding.
     */
    private var bettingPanelHelper: BettingPanelHelper? by bindToViewLifecycle { helper ->
        if (helper != null) {
            helper.panelBinding?.cancel(null)
            helper.panelBinding = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bettingPanelHelper = BettingPanelHelper(
            binding.bettingPanelStub,
            viewLifecycleOwner.lifecycleScope,
            bettingOddsViewModel,
            config,
            apexFootballReporter,
            picasso,
            binding.swipeRefresh
        )
    }

    override fun createJsInterface(): BaseJsInterface {
        return BetTipsBridge()
    }

    private inner class BetTipsBridge : DefaultJsInterfaceImpl() {
        /**
         * Built on first use, so the adapter is only created once the page sends a bet.
         */
        private val jsonAdapter by lazy {
            TipsBetJsonAdapter(
                Moshi.Builder()
                    .build()
            )
        }

        override fun canMakeBet(): Boolean {
            // Any state other than FetchResultSuccess blocks both checking and changing bets.
            return bettingOddsViewModel.selectedScoresState.value is FetchResult.FetchResultSuccess
        }

        override fun containsBet(betJson: String): Boolean {
            if (canMakeBet()) {
                val bet = parseBet(betJson)
                if (bet != null) {
                    val selectedBets = bettingOddsViewModel.betsFlow.value
                    // Bets are matched by betId alone, so a selected bet with the same id but
                    // different other fields still counts as contained.
                    return selectedBets.any { it.betId == bet.betId }
                }
            }
            return false
        }

        override fun makeBet(betJson: String, isActive: Boolean) {
            if (!canMakeBet()) {
                return
            }
            val bet = parseBet(betJson)
            if (bet != null) {
                // isActive true adds the parsed bet, and false deletes by its betId.
                if (isActive) {
                    bettingOddsViewModel.add(bet)
                } else {
                    bettingOddsViewModel.deleteBet(bet.betId)
                }
            }
        }

        /**
         * Returns null for a JSON null, a JsonDataException or an IOException, which are reported. Other exceptions
         * propagate.
         */
        private fun parseBet(betJson: String): BetModel? {
            return try {
                jsonAdapter
                    .fromJson(betJson)
                    ?.toBetModel()
            } catch (e: JsonDataException) {
                errorReporter.onError(e)
                null
            } catch (e: IOException) {
                errorReporter.onError(e)
                null
            }
        }
    }
}
