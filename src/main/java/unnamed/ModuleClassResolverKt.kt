package unnamed

/**
 * Returns null both when nothing is found and when the classifier found is not a class.
 */
fun ModuleDescriptor.findClassOrNull(classId: ClassId): ClassDescriptor? =
    findClassifierAcrossModuleDependencies(classId) as? ClassDescriptor

fun ModuleDescriptor.findClassifierAcrossModuleDependencies(classId: ClassId): ClassifierDescriptor? {
    // The anchor module, when provided, is searched before this module.
    val friendClass = getCapability(anchorModuleCapability)
        ?.anchorModule()
        ?.findClassInModule(classId)

    if (friendClass != null) {
        return friendClass
    }

    return findClassInModule(classId)
}

private fun ModuleDescriptor.findClassInModule(classId: ClassId): ClassifierDescriptor? {
    val packageView = getPackage(classId.packageFqName)
    val segments = classId.relativeClassName.pathSegments()
    // Only the outermost name is looked up in the package. For A.B.C the segments are A, B, C.
    var result: ClassifierDescriptor = packageView.memberScope
        .getContributedClassifier(segments.first(), NoLookupLocation.FROM_DESERIALIZATION)
        ?: return null
    // Walks down the nested classes one path segment at a time.
    for (name in segments.subList(1, segments.size)) {
        // Only classes have an inner-classes scope, so any other classifier ends the search.
        if (result !is ClassDescriptor) return null
        result = result.unsubstitutedInnerClassesScope
            .getContributedClassifier(name, NoLookupLocation.FROM_DESERIALIZATION) as? ClassDescriptor
            ?: return null
    }
    return result
}

/**
 * Falls back to notFoundClasses, so a descriptor is always returned. For A.B.C the list passed is
 * [0, 0, 0].
 */
fun ModuleDescriptor.resolveClassOrNotFound(
    classId: ClassId,
    notFoundClasses: NotFoundClasses
): ClassDescriptor = findClassOrNull(classId) ?: notFoundClasses.getClass(
    classId,
    // One zero for the class itself and for each of its outer classes.
    generateSequence(classId, OuterClassIdReference)
        .map(ZeroIntLambda)
        .toList()
)
