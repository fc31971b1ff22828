/*
 * Describes an annotation identified by a fully qualified name. Its source element comes from the
 * given ItemsProvider, or is NO_SOURCE when there is none. Its type is the module's built-in class
 * of that name, computed through the storage manager's lazy value on first read. It reports no
 * value arguments and is never enabled.
 */
package unnamed

open class LazyClassDescriptor(
    c: ResolverContext,
    javaAnnotation: ItemsProvider?,
    private val fqName: FqName,
) : AnnotationSink, Enableable {
    override val source: SourceElement =
        if (javaAnnotation != null) c.components.sourceElementFactory.source(javaAnnotation) else SourceElement.NO_SOURCE

    override val type: SimpleType by c.components.storageManager.createLazyValue {
        c.components.module.builtIns.getBuiltInClassByFqName(fqName).defaultType
    }

    override val allValueArguments: Map<Name, ConstantValue<*>>
        get() = emptyMap()

    override fun getAnimation(): FqName = fqName

    override val isEnabled: Boolean = false

    private val sourceAnnotation = javaAnnotation?.items?.firstOrNull()
}
