/*
 * Fills inspector info with the enabled flag and the interaction source as named properties.
 */
package unnamed

import androidx.compose.ui.platform.InspectorInfo

internal class InteractionInspector(private val enabled: Boolean, private val interactionSource: InteractionSource) : Function1<InspectorInfo, Unit> {
    override fun invoke(state: InspectorInfo) = with(state) {
        properties["enabled"] = enabled
        properties["interactionSource"] = interactionSource
    }

}
