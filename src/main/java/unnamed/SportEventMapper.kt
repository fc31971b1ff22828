package unnamed

import java.util.Locale

/**
 * Throws when neither side has an event type, or when the type string is not recognised.
 */
class SportEventMapper : (MatchEventEntity) -> SportEvent {

    override fun invoke(entity: MatchEventEntity): SportEvent {

        // Determine the event type and which team it belongs to
        val (eventType, teamSide) = when {
            // The away type is checked first, so when both are set the home type is ignored.
            entity.awayTeamEventType != null -> {
                parseEventType(entity, entity.awayTeamEventType) to TeamSide.AWAY
            }
            entity.homeTeamEventType != null -> {
                parseEventType(entity, entity.homeTeamEventType) to TeamSide.HOME
            }
            else -> throw MissingEventTypeException("Missing event type both awayTeamEventType and homeTeamEventType are null. Event entity is:\n$entity")
        }

        // Players come from the same side as the event type.
        val affectedPlayers = when (teamSide) {
            TeamSide.HOME -> entity.homeTeamPlayerNames
            TeamSide.AWAY -> entity.awayTeamPlayerNames
        }

        // The when has no else, so every EventType2 value needs a branch here.
        return when (eventType) {
            EventType2.GOAL,
            EventType2.OWN_GOAL,
            EventType2.PENALTY_GOAL,
            EventType2.PENALTY_SHOOTOUT_SCORED,
            EventType2.PENALTY_SHOOTOUT_MISSED,
            EventType2.CANCELED_GOAL -> {
                // Index 0 is the scorer and index 1 the assistant; a shorter list gives null.
                val goaler = affectedPlayers.getOrNull(0)
                val assistant = affectedPlayers.getOrNull(1)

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

            EventType2.PENALTY_CANCELLED,
            EventType2.PENALTY_MISSED -> {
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

            EventType2.YELLOW_CARD,
            EventType2.SECOND_YELLOW_CARD,
            EventType2.RED_CARD,
            EventType2.YELLOW_CARD_CANCELLED,
            EventType2.RED_CARD_CANCELLED -> {
                val cardGivenTo = affectedPlayers.getOrNull(0)
                // The outer branch allows only these five types, so the else is never reached from
                // here.
                val cardType = when(eventType) {
                    EventType2.YELLOW_CARD -> CardType.YELLOW
                    EventType2.SECOND_YELLOW_CARD -> CardType.SECOND_YELLOW
                    EventType2.RED_CARD -> CardType.RED
                    EventType2.YELLOW_CARD_CANCELLED -> CardType.YELLOW_CARD_CANCELLED
                    EventType2.RED_CARD_CANCELLED -> CardType.RED_CARD_CANCELLED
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

            EventType2.SUBSTITUTION_IN -> {
                // Index 0 is the player going out and index 1 the player coming in.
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
        fun parseEventType(entity: MatchEventEntity, eventType: String): EventType2 {
            // Locale.ROOT keeps the lowercase match independent of the device locale. Several
            // strings share one type, so for example "own goal cancelled" and "cancelled goal"
            // cannot be told apart later.
            return when (eventType.lowercase(Locale.ROOT)) {
                "regular goal" -> EventType2.GOAL
                "cancelled goal" -> EventType2.CANCELED_GOAL
                "own goal" -> EventType2.OWN_GOAL
                "own goal cancelled" -> EventType2.CANCELED_GOAL
                "penalty" -> EventType2.PENALTY_GOAL
                "missed penalty" -> EventType2.PENALTY_MISSED
                "yellow card" -> EventType2.YELLOW_CARD
                "red card" -> EventType2.RED_CARD
                "second yellow card", "yellow card 2" -> EventType2.SECOND_YELLOW_CARD
                "cancelled penalty", "disallowed penalty", "disallowed missed" -> EventType2.PENALTY_CANCELLED
                "disallowed yellow card" -> EventType2.YELLOW_CARD_CANCELLED
                "cancelled card" -> EventType2.YELLOW_CARD_CANCELLED
                "disallowed red card" -> EventType2.RED_CARD_CANCELLED
                "substitution in" -> EventType2.SUBSTITUTION_IN
                "extratime goal" -> EventType2.GOAL
                "extratime own goal" -> EventType2.OWN_GOAL
                "extratime penalty scored" -> EventType2.PENALTY_GOAL
                "penalty shootout scored" -> EventType2.PENALTY_SHOOTOUT_SCORED
                "penalty shootout missed" -> EventType2.PENALTY_SHOOTOUT_MISSED
                else -> throw UnrecognizedEventException("Unrecognized event type $eventType for event entity:\n$entity")
            }
        }
    }
}
