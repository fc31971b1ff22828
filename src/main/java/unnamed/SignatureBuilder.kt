/*
 * Builds a map from method-signature keys to the type-qualifier data of each method.
 * function(name) runs a block on a fresh FunctionBuilder, then forms the key
 * "Class.name(params)return". Each type string longer than one character is wrapped as L...;, and
 * single characters pass through as primitive descriptors. The stored ParameterSet holds the
 * return-type qualifiers and one entry per parameter.
 */
package unnamed

class SignatureBuilder {
    val signatures = mutableMapOf<String, ParameterSet>()

    inner class ClassBuilder(val className: String) {

        inner class FunctionBuilder(val functionName: String) {
            val parameters = mutableListOf<Pair<String, TypeQualifiers?>>()
            /**
             * Defaults to void, "V", with no qualifiers, when no return type is set.
             */
            var returnType = "V" to null as TypeQualifiers?

            fun addParameter(type: String, vararg qualifiers: TypeQualifier) {
                // Qualifiers are keyed by their position in the vararg: two qualifiers give {0:
                // first, 1: second}. None gives null rather than an empty map.
                val typeQualifiers = if (qualifiers.isNotEmpty()) {
                    TypeQualifiers(
                        buildMap {
                            qualifiers.withIndex().forEach { (position, qualifier) ->
                                put(position, qualifier)
                            }
                        }
                    )
                } else null

                parameters.add(type to typeQualifiers)
            }

            fun setReturnType(type: JvmType) {
                // Setting the return type this way drops any qualifiers set earlier.
                returnType = type.desc to null
            }

            fun setReturnTypeWithQualifiers(type: String, vararg qualifiers: TypeQualifier) {
                // Unlike addParameter, no qualifiers here still yields a TypeQualifiers with an
                // empty map.
                val typeQualifiers = TypeQualifiers(
                    buildMap {
                        qualifiers.withIndex().forEach { (position, qualifier) ->
                            put(position, qualifier)
                        }
                    }
                )

                returnType = type to typeQualifiers
            }
        }

        fun function(name: String, block: FunctionBuilder.() -> Unit) {
            val functionBuilder = FunctionBuilder(name)
            functionBuilder.block()

            val key = functionBuilder.run {
                val params =
                    parameters.map { it.first }.joinToString(separator = "") {
                        if (it.length > 1) "L$it;" else it
                    }

                val returnTypeStr =
                    returnType.first.let {
                        if (it.length > 1) "L$it;" else it
                    }

                "$functionName($params)$returnTypeStr"
            }

            val fullSignatureKey = "$className.$key"

            val parameterSet = ParameterSet(
                returnType = functionBuilder.returnType.second,
                parameterTypes = functionBuilder.parameters.map { it.second }
            )

            // Registering the same class, name and types again replaces the earlier entry.
            signatures[fullSignatureKey] = parameterSet
        }
    }
}
