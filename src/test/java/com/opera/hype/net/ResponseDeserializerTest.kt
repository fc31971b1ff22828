/*
 * Checks that the registered ResponseDeserializer turns one wire line into ResponseData. The line
 * is a JSON array of an id, a success flag and an optional third element. On success the third
 * element stays a JSON tree in content. On failure an object or a string becomes an Error, and a
 * number is rejected. The last test sends an Error through a Parcel and then through translate.
 */
package com.opera.hype.net

import android.os.Parcel
import org.robolectric.RuntimeEnvironment
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ResponseData

/** Decoding the chat server's responses, `[id, success, payload]`, and the errors they carry. */
@RunWith(RobolectricTestRunner::class)
class ResponseDeserializerTest {

    /**
     * Only ResponseData goes through the custom deserializer; the underscore naming policy maps
     * camelCase names to keys such as retry_after and status_code.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(ResponseData::class.java, ResponseDeserializer())
        .create()

    private fun decode(line: String) = gson.fromJson(line, ResponseData::class.java)

    @Test
    fun successKeepsPayloadForTheCaller() {
        val response = decode("""[5, true, {"user_id": "u1", "password": "p"}]""")
        assertEquals(5L, response.id)
        assertTrue(response.success)
        // The payload is not turned into a type here, so the caller reads user_id from the raw
        // JSON object.
        assertEquals("u1", response.content!!.asJsonObject["user_id"].asString)
        assertNull(response.error)
    }

    @Test
    fun failureObjectBecomesError() {
        val response = decode(
            """[8, false, {"status_code": 403, "reason": "Forbidden", "transient": true, "retry_after": 3}]"""
        )
        assertFalse(response.success)
        // status_code 403, reason, transient and retry_after 3 land in the matching Error fields;
        // seqno, absent from the object, must equal the constructor's default for the two to be
        // equal.
        assertEquals(Error(403, "Forbidden", transient = true, retryAfter = 3), response.error)
        assertTrue(response.error!!.isTransient)
    }

    @Test
    fun failureStringAndMissingError() {
        // A plain string becomes the reason with code 6000; with no third element success is still
        // false, but error stays null.
        assertEquals(Error(6000, "timeout"), decode("""[7, false, "timeout"]""").error)
        val bare = decode("""[9, false]""")
        assertFalse(bare.success)
        assertNull(bare.error)
    }

    @Test(expected = JsonParseException::class)
    fun numberAsErrorIsRejected() {
        // A number is neither an error object nor a string, so decoding must throw
        // JsonParseException.
        decode("""[10, false, 12]""")
    }

    @Test
    fun errorSurvivesParcelAndIsShownToTheUser() {
        val error = Error(429, " Slow down ", seqno = 4, transient = false)
        val parcel = Parcel.obtain()
        error.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is rewound before the same bytes are read
        // back.
        parcel.setDataPosition(0)
        val read = Error.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(error, read)
        assertFalse(read.isTransient)

        val context = RuntimeEnvironment.getApplication()
        // The reason is shown trimmed after the code: " Slow down " with 429 gives "Error 429:
        // Slow down". When userMessage is set, it is shown instead, as the next line expects.
        assertEquals("Error 429: Slow down", read.translate(context))
        assertEquals("Try later", read.copy(userMessage = "Try later").translate(context))
    }
}
