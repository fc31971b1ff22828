/*
 * The list of presses is local to each collect call, so a fresh collection starts as not pressed.
 * Start events add an entry, and either end event removes its matching press. For example, two
 * starts followed by one stop still leave the state true.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects press interactions from [interactionSource] and keeps [pressedState] set to whether
 * any press is still ongoing.
 */
class PressedStateCollector(val interactionSource: HolderSource, val pressedState: MutableValueState<Boolean>) {

    suspend fun collect() {
        val pressedInteractions = mutableListOf<NoOpListener>()
        interactionSource.scope.collect(PressInteractionCollector(pressedInteractions, pressedState))
    }

    class PressInteractionCollector(
            val pressedInteractions: MutableList<NoOpListener>,
            val pressedState: MutableValueState<Boolean>) : FlowCollector<InteractionEvent> {
        override suspend fun emit(interaction: InteractionEvent) {
            when (interaction) {
                is NoOpListener -> pressedInteractions += interaction
                is PressHandler -> pressedInteractions -= interaction.press
                is PressStop -> pressedInteractions -= interaction.press
            }
            // This runs for every event, including event types that change nothing, so the state
            // is rewritten even when it stays the same.
            pressedState.value = pressedInteractions.isNotEmpty()
        }
    }
}
