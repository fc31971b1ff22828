/*
 * Describes an inline class by its single underlying property name and type. namesToTypes returns
 * that one pair as a one-element list, and toString prints both fields.
 */
package unnamed

public class InlineClassRepresentation<Type : KotlinType>(
    underlyingPropertyName: Name,
    underlyingType: Type
) : ClassRepresentationBase<Type>() {
    public val underlyingPropertyName: Name
    public val underlyingType: Type
    override fun namesToTypes(): List<Pair<Name, Type>> {
        return listOf(Pair(underlyingPropertyName, underlyingType))
    }

    override fun toString(): String {
        return "InlineClassRepresentation(underlyingPropertyName=" + underlyingPropertyName + ", underlyingType=" + underlyingType + ")"
    }

    init {
        this.underlyingPropertyName = underlyingPropertyName
        this.underlyingType = underlyingType
    }
}
