/*
 * Replaces match 101's incidents in the server's data with a goal at 12' and a missed penalty at
 * 40', both carrying 1 - 0. It then opens the match and checks that the penalty's row shows that
 * score too.
 */
package com.opera.app.sports.football

import org.json.JSONArray
import org.junit.Test

/** The info tab's incidents: a penalty missed after a goal shows the match's score, as every other incident does. */
class FootballMatchPenaltyMissedTest : FootballMatchPage() {
    @Test
    fun aPenaltyMissedAfterAGoalShowsTheScore() {
        server { json ->
            json.getJSONObject("incidents").put("101", JSONArray("""[[
                {"home_team": {"score": 1, "score_penalties": 0, "type": "regular goal", "player_name": ["A. Striker"]},
                 "away_team": {"score": 0, "score_penalties": 0}, "sortorder": 1, "event_elapsed": 12},
                {"home_team": {"score": 1, "score_penalties": 0},
                 "away_team": {"score": 0, "score_penalties": 0, "type": "missed penalty", "player_name": ["C. Taker"]},
                 "sortorder": 2, "event_elapsed": 40}
            ]]"""))
        }.use { server ->
            val activity = openMatch(server, "Eagles United")
            // Waiting on the goal's row first means the incidents have loaded, so the single check
            // after it reads a filled list instead of racing the fetch.
            waitFor(activity, "the incidents (q/event_incidents)") { "12' Goal – A. Striker (1 - 0)" in it }
            check("40' Penalty missed – C. Taker (1 - 0)" in allTexts(activity.window.decorView)) {
                "the missed penalty's row: ${allTexts(activity.window.decorView)}"
            }
        }
    }
}
