package unnamed

import androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringElement
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringElement
import androidx.compose.foundation.text.modifiers.TextStringSimpleElement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout

/**
 * The foundation Text composable.
 *
 * The Text composable displays text that follows the style specified.
 *
 * @param text The text to be displayed.
 * @param modifier [Modifier] to apply to this layout node.
 * @param overflow How visual overflow should be handled.
 * @param softWrap Whether the text should break at soft line breaks. If false, the glyphs in the
 *   text will be positioned as if there was unlimited horizontal space.
 * @param maxLines An optional maximum number of lines for the text to span, wrapping if necessary.
 *   If the text exceeds the given number of lines, it will be truncated according to [overflow] and
 *   [softWrap]. It is required that 1 <= [minLines] <= [maxLines].
 * @param minLines The minimum height in terms of minimum number of visible lines. It is required
 *   that 1 <= [minLines] <= [maxLines].
 * @param onTextLayout Callback that is executed when a new text layout is calculated.
 * @param style Style configuration for the text such as color, font, line height etc.
 */
@Composable
public fun Text(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((Any) -> Unit)? = null,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Public entry point; all argument checks happen in TextImpl.
    TextImpl(
        text = text,
        modifier = modifier,
        style = style,
        onTextLayout = onTextLayout,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
    )
}

@Composable
public fun TextImpl(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((Any) -> Unit)? = null,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Both bounds must be at least 1; the default maxLines of Int.MAX_VALUE leaves the line count
    // unlimited.
    require(minLines > 0 && maxLines > 0) {
        "both minLines $minLines and maxLines $maxLines must be greater than zero"
    }
    // Equal bounds pass, e.g. minLines = maxLines = 2.
    require(minLines <= maxLines) {
        "minLines $minLines must be less than or equal to maxLines $maxLines"
    }

    // Text is selectable only when the composition provides a selection registrar; otherwise
    // selectableId stays null.
    val selectionRegistrar = LocalSelectionRegistrar.current
    val selectableId =
        if (selectionRegistrar != null) {
            val backgroundSelectionColor = LocalTextSelectionColors.current.backgroundColor
            // Keyed on the registrar and the selection background color, so the holder is rebuilt
            // only when either changes and survives other recompositions.
            remember(selectionRegistrar, backgroundSelectionColor) {
                SelectionModifierHolder(selectionRegistrar, backgroundSelectionColor)
            }
        } else {
            null
        }

    // Selectable text needs the annotated element, as does a layout callback; otherwise the plain
    // string element is enough.
    val modifier =
        if (selectableId != null || onTextLayout != null) {
            if (selectableId != null) {
                // The holder's modifier goes ahead of the text element, and the holder itself is
                // passed as the element's selection controller.
                modifier.graphicsLayer().then(selectableId.modifier).then(
                    SelectableTextAnnotatedStringElement(
                        text = AnnotatedSpan(text),
                        style = style,
                        fontFamilyResolver = LocalFontFamilyResolver.current,
                        onTextLayout = onTextLayout,
                        overflow = overflow,
                        softWrap = softWrap,
                        maxLines = maxLines,
                        minLines = minLines,
                        selectionController = selectableId,
                    )
                )
            } else {
                modifier.graphicsLayer().then(Modifier).then(
                    TextAnnotatedStringElement(
                        text = AnnotatedSpan(text),
                        style = style,
                        fontFamilyResolver = LocalFontFamilyResolver.current,
                        onTextLayout = onTextLayout,
                        overflow = overflow,
                        softWrap = softWrap,
                        maxLines = maxLines,
                        minLines = minLines,
                    )
                )
            }
        } else {
            // The plain-string path needs no AnnotatedSpan wrapping and takes no onTextLayout,
            // which is null on this branch.
            modifier.graphicsLayer().then(
                TextStringSimpleElement(
                    text = text,
                    style = style,
                    fontFamilyResolver = LocalFontFamilyResolver.current,
                    overflow = overflow,
                    softWrap = softWrap,
                    maxLines = maxLines,
                    minLines = minLines,
                )
            )
        }

    // No content is passed, so what is shown comes only from the text element in the modifier
    // chain.
    Layout(modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}
