/*
 * A predicate that is true only when the pair matches first and second, in that order.
 */
package unnamed

class BothEqualsFunction(val first: SpecificElement, val second: SpecificElement) :
        Function2<Element, Element, Boolean> {
    override fun invoke(left: Element, right: Element) = left == first && right == second
}
