/*
 * Gives the type of the descriptor's value parameter at this parameter's index.
 */
package unnamed

class ValueParameterTypeGetter(private val parameter: ValueParameter) :
    (CallableDescriptor) -> ChatItem {
    override fun invoke(descriptor: CallableDescriptor) = descriptor.valueParameters[parameter.index].type
}
