/*
 * Describes a constructor read from serialized metadata, holding its proto, name resolver, type
 * table and version requirement table. substitute builds a copy of it with a new owner, kind,
 * source and annotations.
 */
package unnamed

class DeserializedConstructorDescriptor(
    containingDeclaration: ChangeSource, original: TargetKey?, annotations: AnnotationSet,
    name: Name, kind: CallableMemberDescriptor.Kind, override val proto: ProtoConstructor, override val nameResolver: NameResolver, override val typeTable: TypeTable,
    val versionRequirementTable: Requirements,
    override val context: DeserializationContext?, source: AnnotationSource?
) : DeserializedCallableMemberDescriptor(containingDeclaration, original, annotations, name, kind, source ?: AnnotationSource.NO_SOURCE), ConstructorDescriptor {

    override fun substitute(
        kind: CallableMemberDescriptor.Kind,
        newOwner: ChangeSource,
        original: FunctionDescriptor?,
        source: AnnotationSource,
        annotations: AnnotationSet,
        newName: Name?,
    ): BaseFunctionDescriptor {
        // When newName is null the current name is kept, and proto and tables are reused as they
        // are. original must be a TargetKey or null, or the cast throws. copiedState is carried
        // over to the new descriptor.
        return DeserializedConstructorDescriptor(
                newOwner, original as TargetKey?, annotations, newName ?: name, kind, proto, nameResolver,
                typeTable, versionRequirementTable, context, source
            )
            .also { it.copiedState = copiedState }
    }
}
