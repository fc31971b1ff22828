/*
 * Reads phone contacts from the Android contacts provider as a cold Flow that emits one list per
 * collection. Each row of the Phone table becomes a PhoneContact. Its number is normalised to
 * E.164 using the region of the registered number, then hashed, and the hash is joined with the
 * contact id into a unique id. For each kept row, a second query on the Data table fetches the
 * structured first, middle and last name. Rows with no id, name or number are dropped.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Contact source that retrieves contacts with phones
 */
class PhoneContactSource(
    val context: Context,
    val registrationNumber: () -> String,
) : ContactSource {
    override fun loadContacts(): Flow<List<PhoneContact>> {
        return flow {
            // The query runs only when the flow is collected, on the collector's dispatcher, and
            // with no selection it reads every row of the Phone table.
            val contactsResolver = context.contentResolver

            // get list of contacts with phone number
            val contactsCursor = contactsResolver.query(
                PHONE_URI,
                PHONE_PROJECTION,
                null, null, null
            )

            // read all contacts
            val contacts = ArrayList<PhoneContact>()
            // A null cursor yields an empty list rather than an error, and use closes the cursor
            // even if reading throws.
            contactsCursor?.use {
                // The registration number is read once per load and passed to every row.
                val number = registrationNumber()
                while (it.moveToNext()) {
                    // A contact with several numbers has several Phone rows, so it produces one
                    // PhoneContact per number.
                    val contact = readContact(this@PhoneContactSource, it, number)
                    if (contact != null) {
                        contacts.add(contact)
                    }
                }
            }
            emit(contacts)
        }
    }

    companion object {
        val PHONE_URI: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val PHONE_PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
        )

        @JvmStatic
        fun readContact(source: PhoneContactSource, cursor: Cursor, registrationNumber: String): PhoneContact? {
            // The getString indexes follow PHONE_PROJECTION order: 0 id, 1 display name, 2
            // thumbnail, 3 number.
            val contactId = cursor.getString(0) ?: ""
            val contactDisplayName = cursor.getString(1) ?: ""
            // A missing thumbnail stays null instead of becoming a parsed Uri.
            val contactImageUri = cursor.getString(2)?.let { Uri.parse(it) }
            val contactPhoneNumber = cursor.getString(3) ?: ""


            // skip invalid contacts
            return if (contactId.isEmpty()
                || contactDisplayName.isEmpty()
                || contactPhoneNumber.isEmpty()
            ) {
                null
            } else {
                // Numbers without a country code are read in the region of the registered number.
                val region = PhoneNumberUtil.getInstance().run {
                    // Parsing with a null default region succeeds only for numbers in
                    // international form; any parse failure leaves region null.
                    runCatching { getRegionCodeForNumber(parse(registrationNumber, null)) }.getOrNull()
                }
                val e164Phone = PhoneNumberFormatter.formatNumber(
                    contactPhoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.E164,
                    region,
                )
                val phoneDigest = PhoneNumberFormatter.hashNumber(e164Phone)
                // Pairing the contact id with the digest keeps ids apart per number, e.g. contact
                // 42 with two numbers gives two ids that both start with "42#".
                val uniqueId = contactId + "#" + phoneDigest
                // Each kept contact costs one extra Data query through readContactRelations.
                PhoneContact(
                    uniqueId,
                    contactDisplayName,
                    contactImageUri,
                    e164Phone,
                    phoneDigest,
                    null,
                    source.readContactRelations(contactId),
                )
            }
        }

        val DATA_URI: Uri = ContactsContract.Data.CONTENT_URI
        /**
         * This column order fixes the getString indexes in readContactRelations: DATA2 is the
         * given name, DATA5 the middle name and DATA3 the family name.
         */
        val DATA_PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.StructuredName.DATA2,
            ContactsContract.CommonDataKinds.StructuredName.DATA5,
            ContactsContract.CommonDataKinds.StructuredName.DATA3,
        )
    }

    private fun readContactRelations(contactId: String): ContactName {
        val contactsResolver = context.contentResolver
        // The query selects only this contact's structured-name rows, matching on both mimetype
        // and contact_id.
        val cursor = contactsResolver.query(
            DATA_URI,
            DATA_PROJECTION,
            "mimetype = ? and contact_id = ?",
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                contactId,
            ),
            null
        )
        return cursor?.use {
            // Only the first matching row is read. A contact without a name row, or a null cursor,
            // falls back to ContactName.EMPTY.
            if (it.moveToFirst()) {
                val firstName = it.getString(0) ?: ""
                val middleName = it.getString(1) ?: ""
                val lastName = it.getString(2) ?: ""
                ContactName(
                    firstName,
                    middleName,
                    lastName,
                )
            } else {
                null
            }
        }
            ?: ContactName.EMPTY
    }
}
