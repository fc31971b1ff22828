/*
 * Calls a reflected Java method through the MemberCaller contract, reporting its declared return
 * type and no member. The unbound variant treats the first argument as the target instance; the
 * bound variant invokes on its stored receiver with all arguments.
 */
package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type

internal sealed class MethodInvoker(
    private val method: Method,
    private val parameterTypes: List<Type>
) : MemberCaller {
    private val returnType = method.returnType

    override fun getMember(): Member? = null

    override fun getParameterTypes(): List<Type> = parameterTypes

    override fun getReturnType(): Type = returnType

    class UnboundMethodInvoker(method: Method, parameterTypes: List<Type>) :
        MethodInvoker(method, parameterTypes) {
        override fun call(args: Array<Any?>): Any? {
            checkArguments(args)
            val instance = args[0]
            // With a single argument, the method is invoked on args[0] with no arguments; extra
            // elements are passed on in order.
            val arguments = if (args.size > 1) args.copyOfRange(1, args.size) else emptyArray()
            return method.invoke(instance, *arguments)
        }
    }

    class BoundMethodInvoker(
        override val receiver: Any?, unboxMethod: Method,
    ) : MethodInvoker(unboxMethod, emptyList()), BoundReceiver {
        override fun call(args: Array<Any?>): Any? {
            checkArguments(args)
            return method.invoke(receiver, *args)
        }
    }
}
