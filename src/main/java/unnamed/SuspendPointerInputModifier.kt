/*
 * Builds a modifier during composition that attaches an IconModifier with pointer input when a
 * pointer view configuration is provided. The IconModifier is remembered once. An IconSideEffect
 * is recorded and rebuilt whenever any of its input keys changes. A SuspendPointerInputElement is
 * added only while the parent state is missing or not shown. Without a configuration it returns a
 * bare Modifier and drops the incoming one.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.SuspendPointerInputElement

internal class SuspendPointerInputModifier(private val enabled: Boolean) :
    Function3<Modifier, Composer, Int, Modifier> {
    private val icon = PointerInputDefaults.defaultIcon

    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, i: Int): Modifier {
        // Every startReplaceableGroup is paired with an endReplaceableGroup, even when no
        // configuration is found, so the group structure stays balanced.
        composer.startReplaceableGroup(811087536)
        val context: ViewConfiguration? =
            composer.consume(CompositionLocalsKt.pointerViewConfiguration)
        var result: Modifier = Modifier
        if (context != null) {
            val wrapper = ViewConfigurationWrapper(context)

            // Remembered once per composition
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = IconModifier(icon, enabled, wrapper)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val iconModifier = remembered as IconModifier

            // Side effect recreated whenever one of its inputs changes
            val keys = arrayOf<Any?>(iconModifier, icon, enabled, wrapper)
            composer.startReplaceableGroup(-568225417)
            var changed = false
            // Uses a non-short-circuit or so that changed is called for every key, and the
            // composer records each of them.
            for (key in keys) {
                changed = changed or composer.changed(key)
            }
            var effect = composer.rememberedValue()
            if (changed || effect === Composer.Empty) {
                effect = IconSideEffect(iconModifier, icon, enabled, wrapper)
                composer.updateRememberedValue(effect)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1288466761)
            composer.recordSideEffect(effect as () -> Unit)
            composer.endReplaceableGroup()

            val representingParent = iconModifier.parentState
            // While a shown parent exists, the incoming modifier is dropped and only the icon
            // modifier is combined with an empty Modifier.
            if (representingParent == null || !representingParent.shown) {
                composer.startReplaceableGroup(1157296644)
                val iconChanged = composer.changed(iconModifier)
                var block = composer.rememberedValue()
                if (iconChanged || block === Composer.Empty) {
                    block = IconPointerInputBlock(iconModifier, null)
                    composer.updateRememberedValue(block)
                }
                composer.endReplaceableGroup()
                result = modifier.then(SuspendPointerInputElement(iconModifier, block as IconPointerInputBlock))
            }
            result = UtilityHelpers.combineModifiers(iconModifier, result)
        }
        composer.endReplaceableGroup()
        return result
    }
}
