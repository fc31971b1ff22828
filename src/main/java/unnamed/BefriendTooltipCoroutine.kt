/*
 * Waits five seconds, then dismisses the owner's befriend tooltip and clears the reference.
 */
package unnamed

import kotlinx.coroutines.delay

class BefriendTooltipCoroutine(
    private val owner: RouletteActionsFragment
) {

    suspend fun run() {
        delay(5_000L)

        owner.befriendTooltip?.dismiss()

        owner.befriendTooltip = null

    }

}
