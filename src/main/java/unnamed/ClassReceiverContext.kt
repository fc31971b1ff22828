/*
 * Receiver context tied to a class descriptor that also supplies an optional content source, and
 * prints its type next to that descriptor.
 */
package unnamed

class ClassReceiverContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    val source: ContentSource?
) : ReceiverContextBase(receiverType, null), ContentSourceProvider {

    override fun getContentSource(): ContentSource? = source

    override fun toString() = "$type: Ctx { $classDescriptor }"
}
