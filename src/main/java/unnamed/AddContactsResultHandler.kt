/*
 * Handles the reply to an add-contacts request: on success it reads the response map and, only
 * when the map has values, launches handleAddedContacts in the session's scope.
 */
package unnamed

import com.opera.hype.contact.protocol.AddContacts
import com.opera.hype.net.Result

class AddContactsResultHandler(private val owner: ContactsUploader.Session) : (Long, Result) -> Unit {
    override fun invoke(id: Long, res: Result) {
        if (res.isSuccess()) {
            val map = (res.data!! as AddContacts.Response).getMap()
            val values = map.values
            if (values.isNotEmpty()) {
                launchCoroutine(owner.scope) {
                    handleAddedContacts(owner, values, map)
                }
            }
        }
    }
}
