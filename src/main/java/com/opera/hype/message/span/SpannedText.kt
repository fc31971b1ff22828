package com.opera.hype.message.span

/**
 * Plain text with spans.
 *
 */
data class SpannedText(val text: String, val spans: List<TextSpan>) {

    /**
     * Factory for [SpannedText].
     */
    interface Factory {

        fun create(text: CharSequence): SpannedText
    }

    companion object {
        /**
         * Shared value for text without spans. As a data class, it equals any other empty
         * SpannedText.
         */
        val EMPTY = SpannedText("", emptyList())
    }
}
