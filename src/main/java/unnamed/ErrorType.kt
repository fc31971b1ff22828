/*
 * Describes an error type whose message is built from a kind's format string and the given
 * parameters. Every lookup returns a fixed empty or shared value.
 */
package unnamed

class ErrorType(val kind: ErrorTypeKind, vararg val formatParams: String) : ClassDescriptorLike {
    /**
     * For example, if kind.format were "Unresolved %s" and the parameter "Foo", the message would
     * be "[Error type: Unresolved Foo]".
     */
    val message = "[Error type: %s]".format(kind.format.format(*formatParams))

    override fun getSupertypes(): Collection<ChatItem> = emptyList()

    override fun isError(): Boolean = false

    override fun getOwner(): Description = CapturedTypeScopes.errorClass

    override fun getTypeParameters(): List<ClassifierTypeDesc> = emptyList()

    override fun getMemberScope(): MemberScope2 = KotlinBuiltIns.memberScope

    override fun toString(): String {
        return message
    }
}
