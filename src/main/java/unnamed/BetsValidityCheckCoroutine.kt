package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Checks the bets repeatedly while the scope is active and there are bets left.
suspend fun runBetsValidityCheck(scope: CoroutineScope, useCase: BetsValidityCheckerUseCase) {
    // Stops on cancellation or when no bets remain. The delay also ends early on cancellation.
    while (scope.isActive) {
        if (!useCase.betsUseCase.hasBets()) {
            return
        }
        // Match status is polled before bets are synced in each round.
        useCase.pollMatchStatus()
        useCase.syncBets()
        delay(BetsValidityCheckerUseCase.TIMEOUT_MILLIS)
    }
}
