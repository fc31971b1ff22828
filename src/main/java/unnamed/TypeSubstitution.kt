package unnamed

abstract class TypeSubstitution {
    abstract fun getSubstitution(key: ChatItem): TypeProjectionBase?

    companion object {
        @JvmField
        val EMPTY: TypeSubstitution = object : TypeSubstitution() {
            override fun getSubstitution(key: ChatItem): TypeProjectionBase? = null

            override fun toString(): String = "Empty TypeSubstitution"
        }
    }

    open fun approximate(topLevelType: ChatItem, position: Position): ChatItem = topLevelType

    /**
     * Only the shared EMPTY instance counts as empty. A subclass returning null for every key
     * still reports false unless it overrides this.
     */
    open fun isEmpty(): Boolean = this === EMPTY

    open fun isRawSubstitution() = false

    open fun filterAnnotations(annotations: AnnotationSet): AnnotationSet = annotations

    open fun isApproximatingCaptured() = false

    fun createTypeSubstitutor(): TypeSubstitutor = TypeSubstitutor.create(this)
}
