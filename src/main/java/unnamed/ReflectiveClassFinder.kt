/*
 * Finds classes by loading them through the given class loader. A class id is turned into a JVM
 * binary name, and the class is wrapped in a Scheduler when loading gives a class, or null
 * otherwise. Packages are always answered with empty fragments, and no class names are listed.
 */
package unnamed

class ReflectiveClassFinder(
    private val classLoader: ClassLoader,
) : JavaClassFinder {
    override fun knownClassNamesInPackage(packageFqName: FqName) {}

    override fun findPackage(fqName: FqName): EmptyPackageFragment {
        return EmptyPackageFragment(fqName)
    }

    override fun findClass(request: JavaClassFinder.Request): Scheduler? {
        val classId: ClassId = request.classId
        val packageFqName = classId.packageFqName
        val relativeClassName = classId.relativeClassName.asString()

        // Nested names are joined with '$', so Outer.Inner in package a.b becomes a.b.Outer$Inner.
        val binaryName = relativeClassName.replace('.', '$')

        val name =
            if (packageFqName.isRoot) binaryName else packageFqName.asString() + '.'.toString() + binaryName
        val clazz = classLoader.tryLoadClass(name)
        val kClass = clazz?.let { Scheduler(it) }
        return kClass
    }
}
