/*
 * Collects hover interactions from the holder's flow and keeps isHovered true while any Enter is
 * still open; each collectIsHovered call starts with a fresh list.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class HoverStateCollector(
    private val interactionSource: HolderSource,
    private val isHovered: MutableObservable<Boolean>,
) {
    suspend fun collectIsHovered() {
        val list = mutableListOf<Enter>()

        interactionSource.scope.collect(
            HoverInteractionSink(
                list =  list,
                isHovered = isHovered,
            ),
        )
    }

    private class HoverInteractionSink(
        private val list: MutableList<Enter>,
        private val isHovered: MutableObservable<Boolean>,
    ) : FlowCollector<Interaction> {

        override suspend fun emit(value: Interaction) {
            when (value) {
                is Enter -> list.add(value)
                is Exit -> list.remove(value.enter)
            }
            // The value is set after every emission: for Enter A, Enter B, Exit A it stays true
            // until Exit B empties the list.
            isHovered.setValue(list.isNotEmpty())
        }
    }
}
