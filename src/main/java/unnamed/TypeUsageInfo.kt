package unnamed

/**
 * Describes how a type is used, with optional qualifiers and a default type. Subclasses must
 * override the open methods, because each base implementation, including hashCode, throws
 * NullPointerException.
 */
open class TypeUsageInfo(
        howThisTypeIsUsed: TypeUsage,
        val qualifiers: Set<ClassifierTypeDesc>?,
        default: SimpleType?
) {
    open fun default(): SimpleType? = throw NullPointerException()

    open fun usage(): TypeUsage = throw NullPointerException()

    open fun currentQualifiers(): Set<ClassifierTypeDesc>? = throw NullPointerException()

    open fun withQualifier(qualifier: ClassifierTypeDesc): TypeUsageInfo = throw NullPointerException()

    override fun hashCode(): Int = throw NullPointerException()
}
