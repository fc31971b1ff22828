package unnamed

/** Where a stored bet was picked: on the scores list or among the bet tips (the `origin` column). */
enum class TipKind { Scores, Tips }
