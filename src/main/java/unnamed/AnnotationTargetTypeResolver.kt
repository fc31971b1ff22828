/*
 * Resolves the type of the target parameter on the built-in target annotation class, and falls
 * back to an error type when no such parameter is found.
 */
package unnamed

internal object AnnotationTargetTypeResolver : (TypeDescriptor) -> ChatItem {
    override fun invoke(module: TypeDescriptor): ChatItem {
        val parameter = DescriptorLookup.findParameterByName(
            AnnotationTargetMapper.targetParameterName,
            module.getBuiltIns().getClassByName(BuiltInNames.ClassNames.target)
        )
        return parameter?.type ?: ErrorTypes.createErrorType(ErrorKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }
}
