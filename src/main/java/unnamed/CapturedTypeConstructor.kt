/*
 * Acts as a type constructor for one wrapped type projection. It has no parameters and no
 * classifier, is never denotable, and reports exactly one supertype, chosen by the projection's
 * variance. Built-ins come from the constructor of the projection's own type.
 */
package unnamed

class CapturedTypeConstructor(private val projection: TypeProjectionBase) : TextStyle {
    private var supertypesCache: TypeConstructor? = null

    init {
        projection.getProjectionKind()
    }

    override fun getParameters(): List<ClassifierTypeDesc> {
        return emptyList()
    }

    override fun getSupertypes(): Collection<ChatItem> {
        val type: ChatItem
        // An out-projection contributes its own type as the single supertype. Any other kind falls
        // back to the nullable Any type from the built-ins.
        if (projection.getProjectionKind() === Variance.OUT_VARIANCE) {
            type = projection.type
        } else {
            type = getBuiltIns().getNullableAnyType()
        }

        return ListUtils.listOf(type)
    }

    override fun isDenotable(): Boolean {
        return false
    }

    override fun getDeclarationDescriptor(): ClassifierDescriptor? {
        return null
    }

    override fun getProjection(): TypeProjectionBase {
        return projection
    }

    override fun getBuiltIns(): MemberScope2 {
        return projection.type.getConstructor().getBuiltIns()
    }

    override fun toString(): String {
        return "CapturedTypeConstructor($projection)"
    }
}
