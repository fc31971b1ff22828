package com.opera.android.apexfootball.scores

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.poko.TipsBetJsonAdapter

import javax.inject.Inject

import unnamed.ApexBaseFragment
import unnamed.ApexFootballCallbacks
import unnamed.ApexFootballReporter
import unnamed.BetModel
import unnamed.BettingPanelHelper
import unnamed.ErrorReporter
import unnamed.FetchResult
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso
import unnamed.bindToViewLifecycle
import unnamed.findViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import unnamed.toBetModel

class FootballBetTipsFragment : ApexBaseFragment() {

    @Inject
    lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var apexFootballReporter: ApexFootballReporter

    @Inject
    lateinit var picasso: Picasso

    /**
     * Scoped to the owner from findViewModelStoreOwner, not this fragment, so odds and selected
     * bets are shared with that owner.
     */
    private val bettingOddsViewModel: BettingOddsViewModel by viewModels(
        ownerProducer = { findViewModelStoreOwner(this) }
    )
    /**
     * A released helper has its job cancelled and cleared, so its work does not outlive the view.
     */
    private var bettingPanelHelper: BettingPanelHelper? by bindToViewLifecycle { helper ->
        if (helper != null) {
            helper.job?.cancel(null)
            helper.job = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bettingPanelHelper = BettingPanelHelper(
            stub = binding.bettingPanelStub,
            coroutineScope = viewLifecycleOwner.lifecycleScope,
            model = bettingOddsViewModel,
            config = config,
            apexFootballReporter = apexFootballReporter,
            picasso = picasso,
            swipeRefreshLayout = binding.swipeRefreshLayout
        )
    }

    override fun createBetTipsBridge(): ApexFootballCallbacks {
        return BetTipsBridge()
    }

    private inner class BetTipsBridge : BetBridgeBase() {
        /**
         * Built on first parse and reused for the life of this bridge.
         */
        private val jsonAdapter by lazy {
            TipsBetJsonAdapter(
                Moshi.Builder()
                    .build()
            )
        }

        override fun isBettingOpen(): Boolean {
            // Betting counts as open only while the selected scores bet fetch is a Success.
            return bettingOddsViewModel.selectedScoresState.bet.value is FetchResult.FetchResultSuccess
        }

        /**
         * False when betting is closed or the JSON does not parse.
         */
        override fun isBetSelected(betJson: String): Boolean {
            if (isBettingOpen()) {
                val bet = parseBet(betJson)
                if (bet != null) {
                    val selectedBets = bettingOddsViewModel.betsFlow.bet.value
                    // A bet is selected when any stored bet has the same apexEventId.
                    return selectedBets.any { it.apexEventId == bet.apexEventId }
                }
            }
            return false
        }

        /**
         * Ignored while betting is closed. isActive adds the bet; otherwise it is removed by
         * apexEventId.
         */
        override fun onPlaceBet(betJson: String, isActive: Boolean) {
            if (!isBettingOpen()) {
                return
            }
            val bet = parseBet(betJson)
            if (bet != null) {
                if (isActive) {
                    bettingOddsViewModel.add(bet)
                } else {
                    bettingOddsViewModel.deleteBet(bet.apexEventId)
                }
            }
        }

        /**
         * Returns null for a JSON null or a JsonDataException, which is reported. Other exceptions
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
            }
        }
    }
}
