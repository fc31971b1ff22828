/*
 * Finds a class by its id by scanning each package fragment of the class's package. Only
 * deserialized fragments are asked, through their class data finder; the first non-null result is
 * returned, or null when none has it.
 */
package unnamed

class PackageFragmentClassFinder(private val packageFragmentProvider: PackageFragmentProvider) :
    ClassFinder {

    override fun findClass(classId: ClassId): ClassDescriptor? {
        val packageFqName = classId.packageFqName

        packageFragmentProvider.collectPackageFragments(packageFqName).forEach { fragment ->
            // Try to find the class in this fragment
            if (fragment is DeserializedPackageFragment) {
                val classData = fragment.getClassDataFinder().findClassData(classId)

                if (classData != null ) {
                    return classData
                }
            }
        }

        // Class not found
        return null
    }
}
