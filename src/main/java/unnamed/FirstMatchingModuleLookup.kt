package unnamed

/**
 * Gives the first ComponentPage among the resolved component's pages, in their order, or null when
 * there is none.
 */
object FirstMatchingModuleLookup :
    (ModuleDescriptorBase) -> ComponentPage? {
    override fun invoke(module: ModuleDescriptorBase): ComponentPage? {
        // Resolve the component entry from the module
        val componentType = module.resolveType(ModuleKeys.componentKey)

        // Get pages from the resolved component type
        val pages = componentType.pages

        val filteredPages = mutableListOf<ComponentPage>()

        for (page in pages) {
            // Entries of any other type are skipped.
            if (page is ComponentPage) {
                filteredPages.add(page)
            }
        }

        return filteredPages.firstOrNull()
    }
}
