/*
 * Function object that maps a CallableMember to the type of its extension receiver parameter,
 * throwing NullPointerException when that parameter is null.
 */
package unnamed

object ExtensionReceiverType : Function1<CallableMember, ChatItem> {
    override fun invoke(it: CallableMember): ChatItem {
        return it.extensionReceiverParameter!!.type
    }
}
