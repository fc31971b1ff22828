package unnamed

class EnumAnnotationValue(name: Name?, val value: Enum<*>): AnnotationValue(name), EnumValueArgument {
    /**
     * Uses the constant's declared name, not its toString.
     */
    override val entryName: Name get() = Name.identifier(value.name)
    override val enumClassId: ClassId
        get() {
            // Entries with a body are subclasses, so fall back to the enclosing enum class
            val enumClass = value.javaClass.let { if (it.isEnum) it else it.enclosingClass }
            return ClassIds.fromJavaClass(enumClass)
        }
}
