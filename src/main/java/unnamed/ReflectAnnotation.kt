/*
 * Wraps a java.lang.annotation.Annotation instance and exposes its type and element values through
 * the ItemsProvider and widget base contracts. getScheduler and getRepository both derive from the
 * annotation's class, and getItems reflects over that class's declared methods.
 */
package unnamed

import java.lang.annotation.Annotation

class ReflectAnnotation(
    val annotation: Annotation,
    ) : AbstractWidgetBase(), ItemsProvider {
    override fun getScheduler():
        Scheduler = Scheduler(UtilityFunctions.javaClass(UtilityFunctions.annotationClass(annotation)))

    override fun getItems(): ArrayList<Any> {
        val methods = UtilityFunctions.javaClass(UtilityFunctions.annotationClass(annotation)).declaredMethods
        return ArrayList(methods.size).apply {
            for (method in methods) {
                // Each declared method of an annotation type is an element; invoking it on the
                // instance gives the element value, which is then wrapped by kind: enum, nested
                // annotation, array, class, or plain value.
                val result = method.invoke(annotation)
                val name = Name.identifier(method.name)
                add(
                    if (ReflectClassUtil.isEnumClass(result.javaClass)) EnumAnnotationValue(name, result as Enum<*>)
                    else if (result is Annotation) AnnotationWrapper(name, result)
                    else if (result is Array<*>) ArrayWrapper(name, result)
                    else if (result is Class<*>) ReflectJavaClass(name, result)
                    else ValueWrapper(result, name)
                )
            }
        }
    }

    override fun getRepository(): ClassId =
        ReflectClassUtil.getClassId(UtilityFunctions.javaClass(UtilityFunctions.annotationClass(annotation)))

    /**
     * Equal only when both wrap the very same annotation object, matching the identity hash below.
     */
    override fun equals(other: Any?): Boolean = other is ReflectAnnotation && annotation === other.annotation

    override fun hashCode(): Int = System.identityHashCode(annotation)

    override fun toString(): String {
        val builder = StringBuilder()
        StringBuilderUtils.appendClass(ReflectAnnotation::class.java, builder, ": ")
        return builder.append(annotation).toString()
    }
}
