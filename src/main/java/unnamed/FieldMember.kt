/*
 * Wraps a reflected Field, reports whether it is an enum constant, exposes it as a Member, and
 * maps its generic type to one of four wrappers by the kind of Type.
 */
package unnamed

import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Member
import java.lang.reflect.WildcardType

class FieldMember(val member: Field) : lv7(), bx4 {

    override fun G(): Boolean = member.isEnumConstant

    override fun O(): Member = member

    override fun getType(): gy4 {
        val javaType = member.genericType
        if (javaType is Class<*> && javaType.isPrimitive) {
            return ov7(javaType)
        }

        return when {
            // Arrays match whether declared generically, as in List<String>[], or as a plain array
            // Class; primitives never reach here because they return above.
            javaType is GenericArrayType || javaType is Class<*> && javaType.isArray ->
                tu7(javaType)

            javaType is WildcardType -> tv7(javaType)

            else -> fv7(javaType)
        }
    }
}
