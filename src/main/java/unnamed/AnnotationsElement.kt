/*
 * Wraps an AnnotationSet as an Attribute that merges by concatenating both sets and compares by
 * set equality. retainIfEqual keeps this element only when the new value equals it, otherwise it
 * returns null.
 */
package unnamed

import kotlin.reflect.KClass

class AnnotationsElement(
    val annotations: AnnotationSet,
) : Attribute<AnnotationsElement>() {

    override val kClass: KClass<AnnotationsElement>
        get() = AnnotationsElement::class

    override fun merge(other: Attribute<AnnotationsElement>?): AnnotationsElement {
        // A null other leaves this element unchanged.
        return (other as AnnotationsElement?)?.let {
            AnnotationsElement(annotations.concatElements(it.annotations))
        } ?: this
    }

    override fun retainIfEqual(newValue: Attribute<AnnotationsElement>?): AnnotationsElement? {
        return if (newValue as AnnotationsElement? == this) this else null
    }

    override fun equals(other: Any?): Boolean {
        return other is AnnotationsElement && other.annotations == annotations
    }

    override fun hashCode(): Int {
        return annotations.hashCode()
    }
}
