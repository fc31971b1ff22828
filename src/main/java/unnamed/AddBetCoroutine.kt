/*
 * Forwards one bet to the view model's bets use case for saving.
 */
package unnamed

import com.opera.android.apexfootball.betting.BettingOddsViewModel

suspend fun addBet(viewModel: BettingOddsViewModel, bet: TipData) {
    viewModel.betsUseCase.saveBet(bet)
}
