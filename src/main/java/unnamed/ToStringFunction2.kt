/*
 * Function object that converts a chat item to its toString text.
 */
package unnamed

object ToStringFunction2 : (ChatItem) -> String
{
    override fun invoke(it: ChatItem): String = it.toString()
}
