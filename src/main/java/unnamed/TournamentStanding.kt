/*
 * One team's row in a tournament table, a value type whose equality, hash and text all cover the
 * team and eight numeric fields.
 */
package unnamed

import com.opera.android.apexfootball.model.Team

class TournamentStanding(
        val team: Team,
        val rank: Int,
        val played: Int,
        val wins: Int,
        val draws: Int,
        val defeats: Int,
        val goalsFor: Int,
        val goalsAgainst: Int,
        val points: Int
) {
    override fun toString(): String {
        // Gives each field in declaration order.
        return "TournamentStanding(team=$team, rank=$rank, played=$played, wins=$wins, draws=$draws, defeats=$defeats, goalsFor=$goalsFor, goalsAgainst=$goalsAgainst, points=$points)"
    }

    override fun hashCode(): Int {
        // Folds the fields by result = 31 * result + field; with a team hash of 1 and rank 2, the
        // first step gives 33.
        var result = team.hashCode()
        result = 31 * result + rank
        result = 31 * result + played
        result = 31 * result + wins
        result = 31 * result + draws
        result = 31 * result + defeats
        result = 31 * result + goalsFor
        result = 31 * result + goalsAgainst
        result = 31 * result + points
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Fields are checked one by one, and the first difference returns false.
        if (other !is TournamentStanding) return false

        if (team != other.team) return false
        if (rank != other.rank) return false
        if (played != other.played) return false
        if (wins != other.wins) return false
        if (draws != other.draws) return false
        if (defeats != other.defeats) return false
        if (goalsFor != other.goalsFor) return false
        if (goalsAgainst != other.goalsAgainst) return false
        if (points != other.points) return false

        return true
    }
}
