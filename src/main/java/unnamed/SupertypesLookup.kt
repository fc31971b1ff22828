/*
 * Function object that lists a descriptor's supertypes: lazy descriptors force their supertypes
 * computation and combine the result with their additional supertypes through n91.W, while others
 * return getSupertypes directly.
 */
package unnamed

internal class SupertypesLookup(
    private val owner: LazySupertypesDescriptor
) : (ClassDescriptorLike) -> Iterable<ChatItem> {

    override fun invoke(descriptor: ClassDescriptorLike): Iterable<ChatItem> {
        return when (descriptor) {
            is LazySupertypesDescriptor -> {
                val value = descriptor.supertypes.invoke().allSupertypes
                n91.W(descriptor.additionalSupertypes(), value)
            }
            else -> descriptor.getSupertypes()
        }
    }
}
