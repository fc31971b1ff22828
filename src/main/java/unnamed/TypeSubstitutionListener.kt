/*
 * Declares four callbacks for type alias arguments, annotations, type parameter substitution and
 * type alias use. The parameter callback receives the substitutor, the argument before and after
 * substitution, and the parameter itself.
 */
package unnamed

internal interface TypeSubstitutionListener {
    fun onTypeAliasArgument(typeAlias: TypeAlias, substitutedArgument: TextNode)

    fun onAnnotation(annotation: ShapeContent)

    fun onTypeParameterSubstitution(
        substitutor: TypeSubstitutor,
        unsubstitutedArgument: ChatItem,
        argument: ChatItem,
        typeParameter: ClassifierTypeDesc,
    )

    fun onTypeAliasUsed(typeAlias: TypeAlias)

    /**
     * Ignores every callback, so it fits wherever a listener is required but no events need
     * tracking.
     */
    object NoOpListener : TypeSubstitutionListener {
        override fun onTypeAliasArgument(typeAlias: TypeAlias, substitutedArgument: TextNode) {}
        override fun onAnnotation(annotation: ShapeContent) {}
        override fun onTypeParameterSubstitution(substitutor: TypeSubstitutor, unsubstitutedArgument: ChatItem, argument: ChatItem, typeParameter: ClassifierTypeDesc) {}
        override fun onTypeAliasUsed(typeAlias: TypeAlias) {}
    }
}
