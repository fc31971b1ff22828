/*
 * Provides a Compose indication that darkens a component while it is pressed, hovered or focused.
 * rememberUpdatedInstance collects the three interaction states from the source and hands them to
 * a StateIndication. That instance reads the states at draw time, so state changes redraw the
 * overlay without a new instance.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object InteractionIndicationFactory : Indication {
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val isPressed = interactionSource.collectIsPressedAsState()
        val isHovered = interactionSource.collectIsHoveredAsState()
        val isFocused = interactionSource.collectIsFocusedAsState()

        // Keyed on the source, so a new StateIndication is made only when the source changes; the
        // collected State objects update on their own.
        return remember(interactionSource) {
            StateIndication(isPressed, isHovered, isFocused)
        }
    }

    class StateIndication(
        val isPressed: State<Boolean>,
        val isHovered: State<Boolean>,
        val isFocused: State<Boolean>,
    ) : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            // Content is drawn first so the overlay rectangle sits on top of it.
            drawContent()

            // Pressed is checked first: an item both pressed and hovered gets the 0.3 alpha
            // overlay, not 0.1.
            val color = when {
                isPressed.value -> Color.Black.copy(alpha = 0.3f)
                isHovered.value || isFocused.value -> Color.Black.copy(alpha = 0.1f)
                else -> {
                    // With no active interaction, nothing is drawn over the content.
                    return
                }
            }

            drawRect(color, size = size)
        }
    }
}
