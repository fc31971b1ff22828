/*
 * Looks up a class by ID and metadata version, returning its binary form or null.
 */
package unnamed

public fun KotlinClassFinder.readClassMetadata(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): KotlinJvmBinaryClass? {
    val kotlinClass = findKotlinClassOrContent(classId, jvmMetadataVersion) ?: return null
    return kotlinClass.kotlinJvmBinaryClass
}
