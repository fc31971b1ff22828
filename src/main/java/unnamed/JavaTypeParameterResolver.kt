/*
 * Maps a Java type parameter to a classifier description or null; NoResolver always returns null.
 */
package unnamed

interface JavaTypeParameterResolver {
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): ClassifierTypeDesc?

    object NoResolver : JavaTypeParameterResolver {
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): ClassifierTypeDesc? = null
    }
}
