/*
 * Signs up, installs the address book that ContactsSyncTest defines, and adds a Bob peer whose
 * number hash matches his entry. It then grants contacts reading, opens the contacts screen and
 * types into its search field, checking the list's row count after each text.
 */
package com.opera.sports.hype

import android.Manifest
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PhoneNumberFormatter

/** The contacts screen's search, shown in its toolbar, narrows the list (Bob, a user, and Cid, a contact; ContactsSyncTest) to the rows whose name holds the typed text. */
class ContactsSearchTest : ChatApp() {
    @Test
    fun theSearchNarrowsTheContactsList() {
        signUp("Ana")
        // The provider is registered before the chat starts, so the contacts list's sync finds its
        // two rows.
        Robolectric.setupContentProvider(ContactsSyncTest.AddressBook::class.java, ContactsContract.AUTHORITY)
        peer("Bob", PhoneNumberFormatter.hashNumber("+12025550123"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = startChat()
        awaitText(activity, "Chats")
        openContacts(activity)
        awaitText(activity, "Bob (+1 202-555-0123)")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        await("Bob and Cid listed") { list.childCount == 2 }
        usable(activity.findViewById<View>(R.id.search_button)!!).performClick()
        val field = usable(activity.findViewById<EditText>(R.id.search_src_text)!!)
        // The lowercase "cid" still matches "Cid Contact", so the match ignores case; "Zed"
        // matches neither name and empties the list.
        field.setText("cid")
        await("Cid alone listed") { list.childCount == 1 && find(list, "Cid Contact") != null }
        field.setText("Zed")
        await("no row listed") { list.childCount == 0 }
    }
}
