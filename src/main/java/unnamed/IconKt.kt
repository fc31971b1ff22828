package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * Draws the given [painter] tinted with [tint].
 *
 * @param painter The [Painter] to draw.
 * @param contentDescription Text used by accessibility services to describe what this image
 * represents.
 * @param modifier Modifier used to adjust the layout algorithm or draw decoration content.
 * @param tint Color applied to the [Painter]; [Color.Unspecified] applies no tint.
 */
@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) {
    // Color.Unspecified means no filter, so the painter keeps its own colors.
    val colorFilter = if (tint == Color.Unspecified) {
        null
    } else {
        ColorFilter.tint(tint)
    }
    // Without a description no semantics are added, so accessibility services get no label or
    // image role.
    val semantics = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        Modifier
    }

    // Painters without a usable intrinsic size fall back to the default icon size.
    Box(modifier
        .then(if (painter.intrinsicSize == Size.Unspecified || (painter.intrinsicSize.width.isInfinite() && painter.intrinsicSize.height.isInfinite())) DefaultModifier else Modifier)
        .paint(
            painter,
            colorFilter = colorFilter,
        )
        .then(semantics)
    )
}

/**
 * Used only when the painter reports no intrinsic size, or an infinite width and height.
 */
val DefaultModifier = Modifier.size(Dimens.ICON_SIZE)

/**
 * rememberVectorPainter keeps the painter across recompositions, so the vector is not rebuilt on
 * each call.
 */
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Image(rememberVectorPainter(imageVector), contentDescription, modifier, tint = tint)
