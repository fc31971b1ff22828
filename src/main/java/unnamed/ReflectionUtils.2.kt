/*
 * Maps Kotlin reflection objects to their Java reflection counterparts through ReflectJvmHelper;
 * the getters return null when any step yields null or the member is of another kind.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType

fun <T> KFunction<T>.getJavaConstructor(): Constructor<T>? {
  return ReflectJvmHelper.toCallableImpl(this)?.caller?.javaMember as? Constructor<T>
}

fun KProperty<*>.getJavaField(): Field? {
  return ReflectJvmHelper.toPropertyImpl(this)?.javaFieldLazy?.value
}

fun KFunction<*>.getJavaMethod(): Method? {
  return ReflectJvmHelper.toCallableImpl(this)?.caller?.javaMember as? Method
}

/**
 * Prefers the type stored on the reflected type, then a type parameter's type, and otherwise
 * computes one with forceWrapper set to false.
 */
fun KType.getJavaType(): Type {
  val type = (this as ReflectedType).type
  if (type != null) {
    return type
  }
  val parameterType = (this as? ReflectedTypeParameter)?.type
  return parameterType ?: this.computeJavaType(forceWrapper = false)
}
