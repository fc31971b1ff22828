/*
 * Shared markers for the enhanced nullability and mutability annotation names, exposed to Java as
 * static fields.
 */
package unnamed

object EnhancedAnnotations {
    @JvmField
    val nullability = AnnotationMarker(AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
    @JvmField
    val mutability = AnnotationMarker(AnnotationNames.ENHANCED_MUTABILITY_ANNOTATION)
}
