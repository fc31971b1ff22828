/*
 * Callable reference bound to a receiver that resolves a member name by calling
 * ItemSelectionHandler's supertype method search on that receiver.
 */
package unnamed

import kotlin.reflect.KClass

class MethodResolverReference(
    arity: Int,
    receiver: Any?,
) : FunctionReferenceBase(arity, receiver),
    Function1<Name, Any?> {
    override val owner: KClass<*>
        get() = ItemSelectionHandler::class

    override val name: String
        get() = "searchMethodsInSupertypesWithoutBuiltinMagic"

    override val signature: String
        get() = "searchMethodsInSupertypesWithoutBuiltinMagic(Lorg/jetbrains/kotlin/name/Name;)Ljava/util/Collection;"

    /**
     * The receiver is cast to ItemSelectionHandler, so a receiver of any other type fails at call
     * time.
     */
    override fun invoke(memberName: Name): Any? = ItemSelectionHandler.searchMethodsInSupertypesWithoutBuiltinMagic(receiver as ItemSelectionHandler, memberName)
}
