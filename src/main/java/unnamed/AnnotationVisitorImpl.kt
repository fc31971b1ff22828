/*
 * Gathers one annotation's named arguments through visit calls, then on visitEnd builds a
 * descriptor from them and appends it to the shared results list unless the annotation is filtered
 * out.
 */
package unnamed

class AnnotationVisitorImpl(
    val resolver: ConverterBase,
    val valueFactory: BaseListener,
    val annotationClassId: e41,
    val results: MutableList<ShapeContent>,
    val source: AnnotationSource
) : ConverterBase.Visitor() {
    val arguments = hashMapOf<cg6, ValueHolder<*>>()

    override fun visit(name: cg6?, value: ValueHolder<*>) {
        // Unnamed arguments are dropped, and a repeated name replaces the earlier value.
        if (name != null) {
            arguments[name] = value
        }
    }

    override fun visitEnd() {
        // A container annotation is skipped when the class in its "value" argument is ignored.
        if (annotationClassId == AnnotationIds.CONTAINER) {
            val target = (arguments[cg6.k("value")] as? ConstantValue2<*>)
                ?.value as? ConstantValue2.Value.ClassLiteral

            // A container whose value is not a class literal falls through to the normal check
            // below.
            if (target != null && resolver.isIgnored(target.literal.classId)) {
                return
            }
        }

        if (resolver.isIgnored(annotationClassId)) return

        val descriptor = ip(valueFactory.defaultType(), arguments, source)
        results.add(descriptor)
    }
}
