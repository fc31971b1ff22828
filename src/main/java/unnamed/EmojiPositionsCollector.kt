package unnamed

import android.text.Spannable

// Yields the start offsets of emoji whose code point is in the private use set.
fun getEmojiPositions(input: Spannable): Sequence<Int> = sequence {
    // The sequence is lazy, so the text is scanned only as it is iterated.
    for ((start, codePoint) in input.emojiPositions()) {
        if (PrivateUseCodePoints.PUA_CODE_POINT_SET.contains(codePoint)) {
            yield(start)
        }
    }
}
