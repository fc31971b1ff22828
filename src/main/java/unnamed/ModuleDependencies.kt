/*
 * Exposes fixed module dependency lists through ContentSource2, returning the constructor's
 * collections unchanged. allExpectedByModules must be assigned before its first read, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package unnamed

class ModuleDependencies(
        private val allDependencies: List<ModuleDescriptor>,
        private val modulesWhoseInternalsAreVisible: Set<ModuleDescriptor>,
        private val directExpectedByDependencies: List<ModuleDescriptor>,
        allExpectedByDependencies: Set<ModuleDescriptor>,
) : ContentSource2 {

    lateinit var allExpectedByModules: Set<ModuleDescriptor>

    override fun getAll(): List<ModuleDescriptor> = allDependencies

    override fun getUnique(): Set<ModuleDescriptor> = modulesWhoseInternalsAreVisible

    override fun getRecent(): List<ModuleDescriptor> = directExpectedByDependencies
}
