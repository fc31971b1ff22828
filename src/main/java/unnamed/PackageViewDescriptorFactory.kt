package unnamed

// A service that allows to customize the creation of package view objects.
interface PackageViewDescriptorFactory {
    // Creates the package view object for the specified module and package.
    fun createPackageView(module: ModuleContext, fqName: FqName, storageManager: StorageManager): PackageViewDescriptorImpl

    // The default implementation; it creates a plain `PackageViewDescriptorImpl`.
    class DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {
        /**
         * Every call builds a new view; nothing is cached here.
         */
        override fun createPackageView(module: ModuleContext, fqName: FqName, storageManager: StorageManager): PackageViewDescriptorImpl =
            PackageViewDescriptorImpl(module, fqName, storageManager)

        companion object {
            val DEFAULT = PackageViewDescriptorFactory.DefaultPackageViewDescriptorFactory()
        }
    }

    companion object {
        /**
         * Key under which a module exposes its factory capability.
         */
        val KEY = ModuleCapability<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }
}
