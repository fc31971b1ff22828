/*
 * Draw modifier that hands the whole draw pass for its node to the given indication instance.
 */
package unnamed

import androidx.compose.foundation.IndicationInstance
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class IndicationModifier(
    val indication: IndicationInstance
) : DrawModifier {
    override fun ContentDrawScope.draw() {
        indication.run { drawIndication() }
    }
}
