/*
 * Holds a match poll with its rule id, three options, vote count, closed flag, optional title and
 * user choice.
 */
package unnamed

data class MatchPollModel(
    val matchId: Long,
    val ruleId: Int,
    val firstOption: MatchPollModelOption,
    val secondOption: MatchPollModelOption,
    val thirdOption: MatchPollModelOption,
    val votes: Int,
    val closed: Boolean,
    val title: String?,
    val userChoice: MatchPollChoice,
)
