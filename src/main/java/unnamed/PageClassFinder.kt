/*
 * Lookup contract returning nullable Kotlin class results, keyed by Java class model or class ID
 * plus a metadata version.
 */
package unnamed

interface PageClassFinder : MetadataFinder {
    fun findByJavaClass(javaClassModel: JavaClassModel, version: MetadataVersion): LookupResult.KotlinClass?
    fun findByClassId(classId: ClassId, version: MetadataVersion): LookupResult.KotlinClass?

    sealed class LookupResult {
        class KotlinClass(kotlinJvmBinaryClass: KotlinJvmBinaryClassImpl) : LookupResult() {
            /**
             * Exposes the stored implementation only through the KotlinJvmBinaryClass type.
             */
            val kotlinJvmBinaryClass: KotlinJvmBinaryClass = kotlinJvmBinaryClass
        }
        class Unknown : LookupResult()
    }
}
