/*
 * A Modifier element that hands its inspector lambda to InfoHolder and routes any, foldIn and then
 * through SqlBuilder and combineModifiers. InnerElement, exposed as innerElement, follows the same
 * three routes as a separate element.
 */
package unnamed

import androidx.compose.ui.Modifier

class InspectableModifier(
    inspectorInfo: InspectorDetails.() -> Unit
) : InfoHolder(inspectorInfo), Modifier.Element {
    inner class InnerElement : Modifier.Element {
        override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = SqlBuilder.elementAny(this, predicate)
        override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = SqlBuilder.elementFoldIn(this, initial, operation)
        override infix fun then(other: Modifier): Modifier = combineModifiers(this, other)
    }
    /**
     * Created once per instance, so innerElement returns the same object on every access.
     */
    val innerElement = InnerElement()

    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = SqlBuilder.elementAny(this, predicate)
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = SqlBuilder.elementFoldIn(this, initial, operation)

    /** 组合两个修饰符，返回新的修饰符链 */
    override infix fun then(other: Modifier): Modifier = combineModifiers(this, other)
}
