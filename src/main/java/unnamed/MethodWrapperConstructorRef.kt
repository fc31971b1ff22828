/*
 * Wraps the MethodWrapper constructor as a function reference, so calling it with a Method builds
 * a new MethodWrapper.
 */
package unnamed

import java.lang.reflect.Method

internal class MethodWrapperConstructorRef(  arity: Int) :
  FunctionReferenceBase(arity),
  Function1<Method, Any?> {
  override val owner: KClass2 get() = Reflection.getOrCreateKotlinClass(MethodWrapper::class.java)
  /**
   * JVM descriptor of a constructor that takes one Method and returns void.
   */
  override val signature: String get() = "<init>(Ljava/lang/reflect/Method;)V"
  override val name: String get() = "<init>"

  override operator fun invoke(p0: Method): Any = MethodWrapper(p0)

  companion object {
    @JvmField
    val instance: MethodWrapperConstructorRef = MethodWrapperConstructorRef(1)
  }
}
