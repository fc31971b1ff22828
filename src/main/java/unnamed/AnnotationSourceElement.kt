/*
 * Wraps a Java annotation object as a jy8 whose a() returns ky8.a.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationSourceElement(val annotation: Annotation) : jy8 {

    override fun a() = ky8.a
}
