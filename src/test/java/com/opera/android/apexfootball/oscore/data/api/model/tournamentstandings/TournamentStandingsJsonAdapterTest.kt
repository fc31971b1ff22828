/*
 * Round-trips TournamentStandings through a Moshi adapter built with no extra factories. One test
 * reads a groups array, where each group's teams key fills its standings, and writes it back to
 * the identical string. The other checks that a null name or a group missing teams is refused.
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TournamentStandingsJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(TournamentStandings::class.java)

    /**
     * Builds one standing's JSON with every field set, with keys in the order the adapter writes
     * them, which the exact string comparison relies on.
     */
    private fun row(id: Long, rank: Int) = """{"team_id":$id,"name":"T$id","logo_url":"https://img.test/$id.png",""" +
        """"rank":$rank,"played":3,"wins":2,"draws":1,"defeats":0,"goals_for":5,"goals_against":2,"points":7}"""

    @Test
    fun readsGroupsFromTheirTeamsKeyAndWritesThemBack() {
        val json = """{"groups":[{"teams":[${row(10, 1)},${row(11, 2)}]},{"teams":[]}]}"""
        val standings = adapter.fromJson(json)!!
        assertEquals(2, standings.groups.size)
        assertEquals(listOf(10L, 11L), standings.groups[0].standings.map { it.teamId })
        assertEquals(5, standings.groups[0].standings[0].goalsFor)
        assertEquals(json, adapter.toJson(standings))
    }

    @Test
    fun refusesAStandingWithANullOrMissingField() {
        val nullName = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"groups":[{"teams":[${row(10, 1).replace("\"T10\"", "null")}]}]}""")
        }
        // The path in the message uses the JSON key teams, not the Kotlin property standings.
        assertEquals("Non-null value 'name' was null at \$.groups[0].teams[0].name", nullName.message)
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"groups":[{"standings":[]}]}""") }
    }
}
