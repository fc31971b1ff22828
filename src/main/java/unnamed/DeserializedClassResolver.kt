/*
 * Looks up a class's metadata with the finder and resolves it into a descriptor, returning null
 * when no metadata is found; the assert checks that the metadata read matches the requested
 * ClassId.
 */
package unnamed

class DeserializedClassResolver(
        @JvmField val kotlinClassFinder: KotlinClassFinder,
        @JvmField val deserializedDescriptorResolver: DeserializedDescriptorResolver
) : ClassResolver {
    override fun findClassDescriptor(classId: ClassId): ClassDescriptor? {
        with (deserializedDescriptorResolver) {
            val clazz = readClassMetadata(kotlinClassFinder, classId, emptyResult(components.configuration)) ?: return null
            assert(clazz.classId == classId)
            return resolveClass(clazz)
        }
    }
}
