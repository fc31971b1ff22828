/*
 * Identifies a poll vote by user, language, match, country and question.
 */
package unnamed

data class PollVoteParameters(
	val userId: String,
	val language: String,
	val matchId: Long,
	val country: String,
	val questionId: String
) {
	override fun hashCode(): Int {
		// The hash starts from matchId rather than declaration order, but it mixes in all five
		// fields, so it stays consistent with the generated equals.
		var result = matchId.hashCode()
		result = result * 31 + userId.hashCode()
		result = result * 31 + language.hashCode()
		result = result * 31 + country.hashCode()
		return result * 31 + questionId.hashCode()
	}

	override fun toString(): String =
		"PollVoteParameters(matchId=$matchId, userId=$userId, language=$language, country=$country, questionId=$questionId)"
}
