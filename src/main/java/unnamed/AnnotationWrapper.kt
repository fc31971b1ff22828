/*
 * Annotation argument that holds a reflective annotation and builds ReflectAnnotation data from
 * it.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationWrapper constructor(name: Name?, val annotation: Annotation) : ReflectAnnotationArgument(name),

    StorageProvider {
    override fun toData(): ReflectAnnotation {
        return ReflectAnnotation(this.annotation)
    }
}
