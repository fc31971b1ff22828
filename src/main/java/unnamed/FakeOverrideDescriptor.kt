/*
 * Extends AbstractCallableDescriptor with a descriptor that never yields a distinct copy: the
 * builder from K0, and T0, c1, N0 and C, all hand back this same instance and ignore their
 * arguments. S answers null for every key, y answers false and D0 records nothing, so the values
 * passed to the superclass constructor are the only state this object carries.
 */
package unnamed

class FakeOverrideDescriptor(
    owner: ChangeSource,
    original: TargetKey?,
    annotations: AnnotationSet,
    name: Name,
    kind: CallableDescriptor.Kind,
    source: SourceElement
) : AbstractCallableDescriptor(owner, original, annotations, name, kind, source) {

    /**
     * Each setter on the returned builder discards its argument and returns the builder itself, so
     * a chain such as a(kind).p(name).build() changes nothing; build returns the enclosing
     * descriptor, making any copy identical to the original.
     */
    override fun K0(): FunctionDescriptor.CopyBuilder<TargetKey> {
        return object : FunctionDescriptor.CopyBuilder<TargetKey> {
            override fun a(kind: CallableDescriptor.Kind): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun b(parameters: List<TypeProjectionBase>): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun build(): TargetKey {
                return this@FakeOverrideDescriptor
            }

            override fun c(visibility: Visibility): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun d(): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun e(dispatchReceiverParameter: DispatchReceiverParameter?): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun f(substitution: TypeSubstitution): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun g(): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun h(): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun i(additionalAnnotations: AnnotationSet): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun j(parameters: ParameterList): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun k(): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun l(modality: Modality): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun m(type: ChatItem): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun n(): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun o(owner: ChangeSource): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun p(name: Name): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun q(extensionReceiverParameter: ExtensionReceiverParameter?): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }

            override fun r(): FunctionDescriptor.CopyBuilder<TargetKey> {
                return this
            }
        }
    }

    /**
     * Ignores the new kind, owner, original, source, annotations and name, so the result keeps
     * whatever the constructor set, and callers expecting a fresh descriptor get this one back.
     */
    override fun T0(
        kind: CallableDescriptor.Kind,
        newOwner: ChangeSource,
        original: FunctionDescriptor?,
        source: SourceElement,
        annotations: AnnotationSet,
        newName: Name?
    ): FunctionDescriptorBase {
        return this
    }

    override fun y(): Boolean {
        return false
    }

    /**
     * Answers null for every DataKey, so callers must handle a missing value for any key.
     */
    override fun <V> S(key: CallableElement.DataKey<V>): V? {
        return null
    }

    override fun D0(overriddenDescriptors: Collection<out CallableDescriptor>) {
        // Do Nothing
    }

    override fun c1(
        newOwner: ChangeSource,
        modality: Modality,
        visibility: DescriptorVisibility
    ): TargetKey {
        return this
    }

    /**
     * The c1 result is discarded; since c1 also returns this, the outcome is the same as calling
     * c1 directly, and newOwner, modality and visibility have no effect.
     */
    override fun N0(
        newOwner: ChangeSource,
        modality: Modality,
        visibility: DescriptorVisibility
    ): FunctionDescriptor {
        c1(newOwner, modality, visibility)
        return this
    }

    /**
     * Same as N0 but typed as CallableDescriptor; the arguments again have no effect.
     */
    override fun C(
        newOwner: ChangeSource,
        modality: Modality,
        visibility: DescriptorVisibility
    ): CallableDescriptor {
        c1(newOwner, modality, visibility)
        return this
    }

}
