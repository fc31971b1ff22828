/*
 * Extension properties that test descriptors and types against a class's inline-class
 * representation. They also read the underlying property name or underlying type of such a class.
 */
package unnamed

// Created when the file is loaded; never read afterwards.
private val JVM_INLINE_ANNOTATION_CLASS_ID = ClassId.topLevel(FqName("kotlin.jvm.JvmInline"))

val CallableDescriptor.isInlineClassPropertyAccessor: Boolean
    get() = this is PropertyAccessorDescriptor && correspondingProperty.isUnderlyingProperty

val DeclarationDescriptor.isInlineClassDescriptor: Boolean
    get() = this is ClassDescriptor && inlineClassRepresentation is InlineClassRepresentation<*>

val KotlinType.isInlineClassType: Boolean
    get() = constructor.declarationDescriptor?.isInlineClassDescriptor == true

/**
 * Extension properties never match. Otherwise the result is true only when the containing class is
 * inline and its underlying property name equals this name.
 */
val PropertyDescriptorLike.isUnderlyingProperty: Boolean
    get() = extensionReceiverParameter == null &&
            ((containingDeclaration as? ClassDescriptor)?.inlineClassRepresentation as? InlineClassRepresentation<*>)
                ?.underlyingPropertyName == name

val DeclarationDescriptor.isInlineOrValueClass: Boolean
    get() = isInlineClassDescriptor ||
            (this is ClassDescriptor && inlineClassRepresentation is ValueClassRepresentation<SimpleType>)

/**
 * Null when the type's classifier is not a class, or when the class has no inline-class
 * representation.
 */
val KotlinType.underlyingType: SimpleType?
    get() {
        val descriptor = constructor.declarationDescriptor as? ClassDescriptor
        return (descriptor?.inlineClassRepresentation as? InlineClassRepresentation<SimpleType>)?.underlyingType
    }
