package unnamed

/** Visits the members of a [KotlinClass] and collects the results into a [ClassMemberLoader.Storage]. */
class ClassMappingLambda(@JvmField val loader: ClassMemberLoader<Any?, Any?>) : (KotlinClass) -> Any {
    /**
     * Each call builds fresh maps, so Storage instances for different classes never share map
     * state.
     */
    override operator fun invoke(kotlinClass: KotlinClass): Any {
        val imports = HashMap<Any?, Any?>()
        val properties = HashMap<Any?, Any?>()
        val visitors = HashMap<Any?, Any?>()

        val classFinder = ClassFinder(loader, imports, kotlinClass, properties)
        kotlinClass.visitMembers(classFinder)

        return ClassMemberLoader.Storage(imports, properties, visitors)
    }
}
