/*
 * Turns a stored match-event row into a SportEvent. The raw type string is normalised to a
 * MatchEventType. Whichever team type field is set chooses the side and that side's player-name
 * list. The event type then picks a goal, card or substitution event, each carrying regular plus
 * penalty scores. Unknown type strings, or rows with neither field set, throw.
 */
package unnamed

import java.util.Locale

class SportEventMapper : (MatchEventEntity) -> SportEvent {

    override fun invoke(entity: MatchEventEntity): SportEvent {

        // Determine the event type and which team it belongs to
        val (eventType, teamSide) = when {
            // Away is checked first, so a row with both fields set becomes an away event.
            entity.awayTeamEventType != null -> {
                parseEventType(entity, entity.awayTeamEventType) to TeamSide.AWAY
            }
            entity.homeTeamEventType != null -> {
                parseEventType(entity, entity.homeTeamEventType) to TeamSide.HOME
            }
            else -> throw MissingEventTypeException("Missing event type both awayTeamEventType and homeTeamEventType are null. Event entity is:\n$entity")
        }

        // The names are positional and their meaning depends on the event kind below. getOrNull
        // yields null when the list is shorter.
        val affectedPlayers = when (teamSide) {
            TeamSide.HOME -> entity.homeTeamPlayerNames
            TeamSide.AWAY -> entity.awayTeamPlayerNames
        }

        // The when has no else, so every MatchEventType value needs a branch here.
        return when (eventType) {
            // Example: ["A", "B"] gives scorer A and assist B, and ["A"] leaves the assist null.
            // Missed shootout kicks and cancelled goals also become GoalEvents, told apart only by
            // goalType.
            MatchEventType.GOAL,
            MatchEventType.OWN_GOAL,
            MatchEventType.PENALTY_GOAL,
            MatchEventType.PENALTY_SHOOTOUT_SCORED,
            MatchEventType.PENALTY_SHOOTOUT_MISSED,
            MatchEventType.CANCELED_GOAL -> {
                val goaler = affectedPlayers.getOrNull(0)
                val assistant = affectedPlayers.getOrNull(1)

                // Example: homeTeamScore 1 and homeTeamPenalties 4 report homeScore 5, the same
                // sum used for every event kind here.
                GoalEvent(
                    minute = entity.eventElapsed,
                    homeScore = entity.homeTeamScore + entity.homeTeamPenalties,
                    awayScore = entity.awayTeamScore + entity.awayTeamPenalties,
                    teamSide = teamSide,
                    goalScoredBy = goaler,
                    assistedBy = assistant,
                    goalType = UtilityFunctions.mapGoalEvent(eventType)
                )
            }

            MatchEventType.PENALTY_CANCELLED,
            MatchEventType.PENALTY_MISSED -> {
                // Only the first name is used, and the assist is always null.
                val penaltyScoredBy = affectedPlayers.getOrNull(0)

                // The regular score and the penalty tallies are reported together.
                GoalEvent(
                    minute = entity.eventElapsed,
                    homeScore = entity.homeTeamScore + entity.homeTeamPenalties,
                    awayScore = entity.awayTeamScore + entity.awayTeamPenalties,
                    teamSide = teamSide,
                    goalScoredBy = penaltyScoredBy,
                    assistedBy = null,
                    goalType = UtilityFunctions.mapGoalEvent(eventType)
                )
            }

            MatchEventType.YELLOW_CARD,
            MatchEventType.SECOND_YELLOW_CARD,
            MatchEventType.RED_CARD,
            MatchEventType.YELLOW_CARD_CANCELLED,
            MatchEventType.RED_CARD_CANCELLED -> {
                val cardGivenTo = affectedPlayers.getOrNull(0)
                // The else is never reached from this branch, since only the five card types enter
                // it.
                val cardType = when(eventType) {
                    MatchEventType.YELLOW_CARD -> CardType.YELLOW
                    MatchEventType.SECOND_YELLOW_CARD -> CardType.SECOND_YELLOW
                    MatchEventType.RED_CARD -> CardType.RED
                    MatchEventType.YELLOW_CARD_CANCELLED -> CardType.YELLOW_CARD_CANCELLED
                    MatchEventType.RED_CARD_CANCELLED -> CardType.RED_CARD_CANCELLED
                    else -> throw Exception("Event not related to card")
                }

                CardEvent(
                    minute = entity.eventElapsed,
                    homeScore = entity.homeTeamScore + entity.homeTeamPenalties,
                    awayScore = entity.awayTeamScore + entity.awayTeamPenalties,
                    teamSide = teamSide,
                    cardType = cardType,
                    playerNames = cardGivenTo
                )
            }

            MatchEventType.SUBSTITUTION_IN -> {
                // The first name is the player going off and the second is the player coming on.
                val playerOutNames = affectedPlayers.getOrNull(0)
                val playerInNames = affectedPlayers.getOrNull(1)

                SubstitutionEvent(
                    minute = entity.eventElapsed,
                    homeScore = entity.homeTeamScore + entity.homeTeamPenalties,
                    awayScore = entity.awayTeamScore + entity.awayTeamPenalties,
                    teamSide = teamSide,
                    playerOutNames = playerOutNames,
                    playerInNames = playerInNames
                )
            }
        }
    }

    companion object {
        /**
         * Matching ignores case through Locale.ROOT, so "Yellow Card 2" gives SECOND_YELLOW_CARD
         * whatever the device locale. Whitespace is not trimmed, so " penalty" throws. Extra-time
         * strings collapse onto the regular types, and "cancelled card" counts as a yellow-card
         * cancellation. entity is used only in the exception message.
         */
        fun parseEventType(entity: MatchEventEntity, eventType: String): MatchEventType {
            return when (eventType.lowercase(Locale.ROOT)) {
                "regular goal" -> MatchEventType.GOAL
                "cancelled goal" -> MatchEventType.CANCELED_GOAL
                "own goal" -> MatchEventType.OWN_GOAL
                "own goal cancelled" -> MatchEventType.CANCELED_GOAL
                "penalty" -> MatchEventType.PENALTY_GOAL
                "missed penalty" -> MatchEventType.PENALTY_MISSED
                "yellow card" -> MatchEventType.YELLOW_CARD
                "red card" -> MatchEventType.RED_CARD
                "second yellow card", "yellow card 2" -> MatchEventType.SECOND_YELLOW_CARD
                "cancelled penalty", "disallowed penalty", "disallowed missed" -> MatchEventType.PENALTY_CANCELLED
                "disallowed yellow card" -> MatchEventType.YELLOW_CARD_CANCELLED
                "cancelled card" -> MatchEventType.YELLOW_CARD_CANCELLED
                "disallowed red card" -> MatchEventType.RED_CARD_CANCELLED
                "substitution in" -> MatchEventType.SUBSTITUTION_IN
                "extratime goal" -> MatchEventType.GOAL
                "extratime own goal" -> MatchEventType.OWN_GOAL
                "extratime penalty scored" -> MatchEventType.PENALTY_GOAL
                "penalty shootout scored" -> MatchEventType.PENALTY_SHOOTOUT_SCORED
                "penalty shootout missed" -> MatchEventType.PENALTY_SHOOTOUT_MISSED
                else -> throw UnrecognizedEventException("Unrecognized event type $eventType for event entity:\n$entity")
            }
        }
    }
}
