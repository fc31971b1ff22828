/*
 * Exercises the Moshi adapter for Event. A full match with its teams, clock and tabs is read, then
 * written and read again. Absent optional keys take their defaults, while an explicit null is
 * kept. A missing time, a null event_id or an unknown status string is refused.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import unnamed.DetailTabType
import unnamed.EventStatusValue

class EventJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(Event::class.java)

    private val team = """{"team_id":%d,"name":"%s"}"""
    /**
     * These are the keys every test needs; the tests append to this fragment or edit it, so the
     * replace and substringBefore calls below depend on its exact text.
     */
    private val required = """"event_id":42,"tournament_id":7,"status":"in_progress",""" +
        """"home_team":${team.format(1, "Home")},"away_team":${team.format(2, "Away")},""" +
        """"planned_start_timestamp":1.7E9,"time":{"first_half":2700.0,"current":3000.0}"""

    @Test
    fun readsAMatchWithItsTeamsAndTabsAndWritesItBack() {
        val json = """{$required,"name":"Home - Away","series_winner_team_id":null,"can_bet":true,""" +
            """"tabs":[{"title":"Live","category":"live","type":"webview"},""" +
            """{"title":"Summary","category":"summary","type":"summary"}]}"""
        val event = adapter.fromJson(json)!!
        assertEquals(42L, event.eventId)
        // The wire string in_progress maps to Ongoing, while a status written as Live is refused
        // further down.
        assertEquals(EventStatusValue.Ongoing, event.status)
        assertEquals("Away", event.awayTeamScore.name)
        assertEquals(2700.0, event.time.firstHalf!!, 0.0)
        assertEquals(listOf(DetailTabType.WebView, DetailTabType.Summary), event.tabs!!.map { it.type })
        assertEquals(true, event.canBet)
        // The round trip compares decoded objects, not strings, so the key order and null entries
        // of the written JSON don't affect it.
        assertEquals(event, adapter.fromJson(adapter.toJson(event)))
    }

    @Test
    fun absentOptionalKeysTakeTheirDefaultsButAnExplicitNullStays() {
        val bare = adapter.fromJson("{$required}")!!
        assertEquals(false, bare.canBet)
        assertNull(bare.tabs)
        // An explicit null stays null, so canBet falls back to false only when the key is absent.
        assertNull(adapter.fromJson("""{$required,"can_bet":null}""")!!.canBet)
    }

    @Test
    fun refusesAMatchWithoutItsClockOrWithANullIdOrAnUnknownStatus() {
        // Cuts the fragment just before its last key, which leaves valid JSON without time.
        val noTime = required.substringBefore(",\"time\"")
        val missing = assertThrows(JsonDataException::class.java) { adapter.fromJson("{$noTime}") }
        assertEquals("Required value 'time' missing at \$", missing.message)
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("{${required.replace("\"event_id\":42", "\"event_id\":null")}}")
        }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("{${required.replace("in_progress", "Live")}}")
        }
    }
}
