/*
 * Function object that sets a view's collapsed style to its expanded style.
 */
package unnamed

object ResetTooltipAction : (CollapsibleView) -> Unit {
    override fun invoke(tip: CollapsibleView) {
        tip.style.collapsed = tip.style.expanded
    }
}
