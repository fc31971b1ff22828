package com.opera.sports.hype

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.user.UsersFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PhoneNumberFormatter

/**
 * The contacts tab's onboarding: "next", once contacts may be read, opens the contacts list, which syncs the address book:
 * `contacts_add` sends the contacts' phone hashes to the replacement chat server, which answers the one of Bob, who
 * signed up with that number; Bob then shows as a user, under his presentation's name and his number, and the
 * other contact still as one to invite.
 */
class ContactsSyncTest : ChatApp() {
    @Test
    fun theContactsListSyncsTheAddressBookAndShowsARegisteredContact() {
        val me = signUp("Ana")
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        peer("Bob", PhoneNumberFormatter.hashNumber("+12025550123"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        openContacts(activity)
        await("the contacts list") { fragment(UsersFragment::class.java, activity.supportFragmentManager.fragments)?.view?.isShown == true }
        await("the contacts on the server") { JSONObject(File(dir.root, "state.json").readText()).optJSONObject("contacts")?.optJSONArray(me)?.length() == 2 }
        awaitText(activity, "Bob (+1 202-555-0123)")
        awaitText(activity, "Cid Contact")
    }

    /** The address book: Bob, and Cid, who has not signed up. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection!!).apply {
                if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                    addRow(arrayOf("1", "Bob Builder", null, "+1 202 555 0123"))
                    addRow(arrayOf("2", "Cid Contact", null, "+1 202 555 0177"))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
