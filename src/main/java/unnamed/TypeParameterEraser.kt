/*
 * Erases a type parameter to a type projection for Java type usages, and defers to the base eraser
 * for any other usage info.
 */
package unnamed

class TypeParameterEraser : PointerInputDefaults() {

    override fun eraseTypeParameter(
        parameter: ClassifierTypeDesc,
        typeAttr: TypeUsageInfo,
        typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
        erasedUpperBound: KotlinType
    ): TypeProjectionBase {
        if (typeAttr !is JavaTypeUsageInfo) {
            return super.eraseTypeParameter(
                parameter,
                typeAttr,
                typeParameterUpperBoundEraser,
                erasedUpperBound
            )
        }
        // If the flexibility is not fixed, the usage is treated as inflexible before a branch is
        // chosen.
        val flexibleType =
            if (typeAttr.isFlexibilityFixed) typeAttr else typeAttr.withFlexibility(TypeFlexibility.INFLEXIBLE)

        // Branches are chosen by the ordinal of the TypeFlexibility entry
        return when (flexibleType.flexibility.ordinal) {
            // A parameter whose variance disallows the out position becomes an invariant nullable
            // Any; an upper bound that has its own parameters becomes an out projection; otherwise
            // a star projection.
            0, 1 -> {
                if (!parameter.declaredVariance().allowsOutPosition) {
                    SimpleTypeProjection(BuiltInsUtils.builtIns(parameter).nullableAnyType(), Variance.INVARIANT)
                } else if (erasedUpperBound.constructor.parameters.isNotEmpty()) {
                    SimpleTypeProjection(erasedUpperBound, Variance.OUT_VARIANCE)
                } else {
                    TypeProjections.makeStarProjection(parameter, flexibleType)
                }
            }
            // Keeps the erased upper bound unchanged as an invariant projection.
            2 -> {
                SimpleTypeProjection(erasedUpperBound, Variance.INVARIANT)
            }
            else -> throw UnmatchedBranchException(0)
        }
    }
}
