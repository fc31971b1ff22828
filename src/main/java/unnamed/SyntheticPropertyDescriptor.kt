/*
 * Describes a property built from a getter and an optional setter. Its modality, visibility and
 * source come from the getter, and its name from overriddenProperty. It is mutable exactly when a
 * setter is given.
 */
package unnamed

class SyntheticPropertyDescriptor(
    ownerDescriptor: ModuleDescriptor,
    val getterMethod: TargetKey,
    @JvmField val setterMethod: TargetKey?,
    val overriddenProperty: MutableScreenModel,
) : JavaPropertyDescriptor(
    ownerDescriptor,
    AnnotationSet.Empty,
    getterMethod.modality,
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.getName(),
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null,
)
