/*
 * Defers reading the descriptor's value parameter at index until invoked; an out-of-range index
 * then throws.
 */
package unnamed

class ValueParameterGetter(val descriptor: DescriptorNode, val index: Int) : () -> ValueParameter {
    override fun invoke() = descriptor.valueParameters()[index]
}
