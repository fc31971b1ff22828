/*
 * Finds one BuiltInsLoader implementation through java.util.ServiceLoader and exposes it as a
 * shared instance that is created lazily. Callers then use createLoader to build a
 * PackageFragmentSource from the given inputs.
 */
package unnamed

import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createLoader(
        storageManager: StorageManager,
        moduleDescriptor: TypeDescriptor,
        classDescriptors: Iterable<ItemLookup>,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        platformDependentDeclarationFilter: ClassMemberScopeContributor,
        isAdditionalClass: Boolean,
    ): PackageFragmentSource

    companion object {
        /**
         * In PUBLICATION mode, several threads reaching this at once may each run the factory, but
         * only the first stored result is kept and returned to all of them.
         */
        val instance: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION, BuiltInsLoaderFactory)

        private object BuiltInsLoaderFactory : Function0<BuiltInsLoader> {
            override operator fun invoke(): BuiltInsLoader {
                // Only the first provider found through this interface's own class loader is used,
                // and finding none throws instead of yielding null.
                val loader = ServiceLoader.load(
                    BuiltInsLoader::class.java,
                    BuiltInsLoader::class.java.classLoader
                ).firstOrNull() ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")

                return loader
            }
        }
    }
}
