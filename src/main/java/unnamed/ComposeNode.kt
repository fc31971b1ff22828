/*
 * Declares a node that takes a modifier, composition locals, a view configuration and three other
 * values through setters, and a companion that exposes each setter as a shared two-argument
 * function object. Each function object takes the node first and the value second, and passes the
 * value to the matching interface method. A caller can therefore hold and apply updates without
 * writing a lambda for each call. The companion also holds a node factory and a reset function
 * that ignores both of its arguments.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ComposeNode {

    fun setMeasurePolicy(measurePolicy: LayoutDirection2)

    fun setDensity(density: MeasurePolicy)

    fun setModifier(modifier: Modifier)

    fun setLayoutDirection(layoutDirection: Density)

    fun setCompositionLocals(compositionLocalMap: CompositionLocalMap)

    fun setViewConfiguration(viewConfiguration: ViewConfiguration)

    companion object Setters {
        // Reuses LayoutNode.factory, so nodes created through the companion come from the same
        // factory that LayoutNode itself exposes.
        val factory: () -> LayoutNode = LayoutNode.factory
        val modifierSetter: Function2<ComposeNode, Modifier, Unit> =
            ModifierSetter
        val layoutDirectionSetter: Function2<ComposeNode, Density, Unit> =
            LayoutDirectionSetter
        val compositionLocalsSetter: Function2<ComposeNode, CompositionLocalMap, Unit> =
            CompositionLocalsSetter
        val densitySetter: Function2<ComposeNode, MeasurePolicy, Unit> =
            DensitySetter
        val measurePolicySetter: Function2<ComposeNode, LayoutDirection2, Unit> =
            MeasurePolicySetter
        val viewConfigSetter: Function2<ComposeNode, ViewConfiguration, Unit> =
            ViewConfigSetter
        // This is the only entry whose second argument is an Int with no matching setter on the
        // interface, and ResetSetter leaves the node unchanged.
        val resetSetter: Function2<ComposeNode, Int, Unit> =
            ResetSetter

        // Each setter is an object that extends Lambda with arity 2, so every caller shares one
        // instance and no new closure is allocated for each update.
        object ResetSetter : Lambda<Unit>(2), Function2<ComposeNode, Int, Unit> {
            override fun invoke(p1: ComposeNode,p2: Int) {
                // no-op
            }
        }

        object LayoutDirectionSetter : Lambda<Unit>(2), Function2<ComposeNode, Density, Unit> {
            override fun invoke(p1: ComposeNode, density: Density) {
                p1.setLayoutDirection(density)
            }
        }

        object MeasurePolicySetter : Lambda<Unit>(2), Function2<ComposeNode, LayoutDirection2, Unit> {
            override fun invoke(p1: ComposeNode, measurePolicy: LayoutDirection2) {
                p1.setMeasurePolicy(measurePolicy)
            }
        }

        object DensitySetter : Lambda<Unit>(2), Function2<ComposeNode, MeasurePolicy, Unit> {
            override fun invoke(p1: ComposeNode, density: MeasurePolicy) {
                p1.setDensity(density)
            }
        }

        object ViewConfigSetter : Lambda<Unit>(2), Function2<ComposeNode, ViewConfiguration, Unit> {
            override fun invoke(p1: ComposeNode, viewConfiguration: ViewConfiguration) {
                p1.setViewConfiguration(viewConfiguration)
            }
        }

        object ModifierSetter : Lambda<Unit>(2), Function2<ComposeNode, Modifier, Unit> {
            override fun invoke(p1: ComposeNode, modifier: Modifier) {
                p1.setModifier(modifier)
            }
        }

        object CompositionLocalsSetter : Lambda<Unit>(2), Function2<ComposeNode, CompositionLocalMap, Unit> {
            override fun invoke(p1: ComposeNode, compositionLocalMap: CompositionLocalMap) {
                p1.setCompositionLocals(compositionLocalMap)
            }
        }
    }
}
