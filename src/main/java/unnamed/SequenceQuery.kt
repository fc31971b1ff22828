package unnamed

/**
 * One row of the `sequences` table: a named counter and the last number it handed out.
 */
data class SequenceQuery(val id: String, val lastNumber: Long)
