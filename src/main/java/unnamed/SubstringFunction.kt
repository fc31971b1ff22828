/*
 * Wraps a character sequence as a function that returns the substring for an inclusive index
 * range.
 */
package unnamed

private class SubstringFunction(
    private val sequence: CharSequence
) : (IntRange) -> String {

    override fun invoke(intRange: IntRange): String = sequence.substring(intRange)

}
