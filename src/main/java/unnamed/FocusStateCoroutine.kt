/*
 * Tracks whether a component is focused by collecting its interaction flow. Each Focus is added to
 * a list and each FocusInteractionHolder removes its paired focus. isFocused is true whenever the
 * list is non-empty. run stays suspended for as long as the collection runs.
 */
package unnamed

import java.util.ArrayList

internal class FocusStateCoroutine(private val interactionSource: HolderSource, private val isFocused: MutableValueState<Boolean>) {

    suspend fun run() {
        val focusInteractions = ArrayList<FocusInteraction.Focus>()
        interactionSource.getScope().collect(FocusInteractionCollector(focusInteractions, isFocused))
    }

    class FocusInteractionCollector(private val focusInteractions: MutableList<FocusInteraction.Focus>, private val isFocused: MutableValueState<Boolean>) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?): Unit {
            val interaction = value as Listener
            if (interaction is FocusInteraction.Focus) {
                this.focusInteractions.add(interaction)
            } else if (interaction is FocusInteractionHolder) {
                this.focusInteractions.remove(interaction.focus)
            }
            // With nested focus, two Focus events followed by one release still leave one entry,
            // so isFocused stays true.
            this.isFocused.setValue(!this.focusInteractions.isEmpty())
        }
    }
}
