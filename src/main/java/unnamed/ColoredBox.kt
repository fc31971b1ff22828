/*
 * Draws a full-width horizontal rule as a Spacer of the given thickness, filled with the given
 * color, defaulting to the Material divider thickness and outline-variant color.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ColoredBox(modifier: Modifier = Modifier, weight: Dp = DividerDefaults.Thickness, color: Color = MaterialTheme.colorScheme.outlineVariant) {
	// A zero thickness is drawn as a single physical pixel
	val targetThickness = if (weight == 0.dp) (1f / LocalDensity.current.density).dp else weight
	// The width and height are chained after the caller's modifier, so they apply inside its
	// constraints; at density 2, for example, a 0.dp weight becomes 0.5.dp.
	Spacer(modifier.fillMaxWidth().height(targetThickness).background(color))
}
