/*
 * Builds, during composition, the modifier for an indication: the interaction source is resolved
 * through indication, or through NoInteractionSourceProvider when indication is null, and an
 * IndicationModifier wrapping it is cached in the composer's remembered slot.
 */
package unnamed

import androidx.compose.ui.Modifier

class ComposedModifier(
    private val indication: IndicationNodeFactory?,
    interactionSource: MutableHolderSource
) : Lambda(3), Function3<Modifier, Composer, Int, Modifier> {
    private val interactionSource: HolderSource = interactionSource

    override fun invoke(composed: Modifier, composer: Composer, unused: Int): Modifier {
        composer.startReplaceableGroup(-353972293)
        val resolvedInteractionSource = (indication ?: NoInteractionSourceProvider)
            .rememberInteractionSource(interactionSource, composer)
        // Keeps the same modifier for as long as the resolved source does not change
        composer.startReplaceableGroup(1157296644)
        val sourceChanged = composer.changed(resolvedInteractionSource)
        var remembered = composer.rememberedValue()
        // Composer.Empty marks the first composition, when nothing is stored yet, so a modifier is
        // built even if changed reported false.
        if (sourceChanged || remembered === Composer.Empty) {
            remembered = IndicationModifier(resolvedInteractionSource)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val node = remembered as IndicationModifier
        composer.endReplaceableGroup()
        return node
    }
}
