/*
 * A callable reference to ItemSelectionHandler.searchMethodsByNameWithoutBuiltinMagic, bound to a
 * receiver, that reports its owner class, name and JVM signature for reflection.
 */
package unnamed

class MethodSearchFunction(arity: Int, receiver: Any?) :
    FunctionReferenceBase(arity, receiver),
    Function1<Name, Any?> {
    public override fun getOwner(): KClass2 = SharedServices.factory.classOf(ItemSelectionHandler::class.java)
    public override fun getSignature(): String =
        "searchMethodsByNameWithoutBuiltinMagic(Lorg/jetbrains/kotlin/name/Name;)Ljava/util/Collection;"

    public override fun getName(): String = "searchMethodsByNameWithoutBuiltinMagic"
    /**
     * The receiver given at construction must be an ItemSelectionHandler, or this cast throws.
     */
    public override fun invoke(p1: Name): Any? =
        ItemSelectionHandler.searchMethodsByNameWithoutBuiltinMagic(this.receiver as ItemSelectionHandler, p1)
}
