/*
 * Response body that serves a buffered source and reports a fixed timestamp.
 */
package unnamed

class DurationRecord(
    private val pattern: String?,
    private val timestamp: Long,
    source: DurationSource
) : ResponseBody() {
    override fun getTimestamp() = timestamp

    /**
     * A null pattern gives a null media type, without any parsing.
     */
    override fun compilePattern() = pattern?.let { MediaType.parse(it) }

    private val source: BufferedSource = source

    override fun getSource() = source
}
