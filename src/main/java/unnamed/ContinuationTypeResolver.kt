/*
 * Finds the result type of a reflected callable. For a suspend function it reads T from the
 * trailing Continuation<? super T> parameter, for example String for suspend fun f(): String.
 * Otherwise, or when that shape is not matched, it falls back to the caller's declared return
 * type.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class ContinuationTypeResolver(val callable: ReflectCallable<*>) : () -> Type? {
    override fun invoke(): Type? {
        val callable = callable
        val returnType = if (callable.isSuspend()) {
            val lastParameter =
                callable.caller().parameterTypes().let(
                    CollectionsKt10::lastOrNull
                )
            (lastParameter as? ParameterizedType)?.takeIf { native ->
                native.rawType == Continuation2::class.java
            }?.actualTypeArguments?.let(ArrayUtils::singleOrNull)?.let { type ->
                (type as? WildcardType)?.lowerBounds?.let(ArrayUtils::first)
            }
        } else null
        return returnType ?: callable.caller().returnType()
    }
}
