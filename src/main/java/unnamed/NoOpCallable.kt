package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Type

// Caller for declarations that cannot be invoked: calling it always throws.
object NoOpCallable : en0
{
    override fun b(args: Array<*>): Any?
    {
        throw UnsupportedOperationException("call/callBy are not supported for this declaration.")
    }

    // Reports no parameters and no member.
    override fun c(): List<Type> = emptyList()

    override fun d(): Member? = null

    // Void.TYPE is the primitive void return type.
    override fun k(): Type = Void.TYPE

}
