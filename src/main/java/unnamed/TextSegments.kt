package unnamed

/**
 * Start offsets of the lines of [text], each paired with its line number. A replacement span must
 * not cross a line break, so spans over the text are laid per line.
 */
fun segmentBoundaries(text: CharSequence): List<Pair<Int, Int>> {
    val result = mutableListOf(Pair(0, 0))
    for (i in text.indices) {
        if (text[i] == '\n' && i + 1 < text.length) result += Pair(i + 1, result.size)
    }
    return result
}

/** [list] with [element] added at its end. */
fun <T> appendElement(list: List<T>, element: T): List<T> = list + element
