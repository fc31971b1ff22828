package unnamed

/** Which team a handicap odd bets on; the odds come in this order. */
enum class HandicapPrediction {
    HOME,
    AWAY;

    companion object {
        val byIndex: List<HandicapPrediction> = entries.toList()
    }
}
