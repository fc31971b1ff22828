/*
 * Checks the Moshi adapter for Poll. A poll with two options reads its numbers and its nullable
 * icon, and survives a write and a re-read. A missing options array or a null rule_id is refused.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PollJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(Poll::class.java)

    @Test
    fun readsAPollWithItsOptionsAndWritesItBack() {
        val json = """{"rule_id":7,"title":"Who wins?","votes":120,"closed":false,"options":[""" +
            """{"title":"Home","icon_url":null,"proportion":0.75,"show_icon":true},""" +
            """{"title":"Away","icon_url":"https://img.test/a.png","proportion":0.25,"show_icon":false}]}"""
        val poll = adapter.fromJson(json)!!
        assertEquals(7, poll.ruleId)
        assertEquals(2, poll.options.size)
        // proportion is read as a Float; 0.75 is exact in binary, so plain equality holds.
        assertEquals(0.75f, poll.options[0].proportion)
        assertEquals("https://img.test/a.png", poll.options[1].iconUrl)
        assertEquals(poll, adapter.fromJson(adapter.toJson(poll)))
    }

    @Test
    fun refusesAMissingOrNullRequiredField() {
        val missing = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"rule_id":7,"votes":1,"closed":true}""")
        }
        // The message gives both names: options_ is the Kotlin property and options is the JSON
        // key.
        assertEquals("Required value 'options_' (JSON name 'options') missing at \$", missing.message)
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"rule_id":null,"votes":1,"closed":true,"options":[]}""")
        }
    }
}
