package com.opera.hype.message

/** How a message row draws the bubble around its content. */
object MessageBubble {
    enum class BubbleStyle {
        /** Filled with the bubble colour and stroked with it. */
        FILL_AND_STROKE,
        /** Stroked with the bubble colour over the background. */
        OUTLINED,
        /** Filled and stroked with the error colour. */
        ERROR,
        /** Stroked with the error colour over the background. */
        ERROR_OUTLINED,
        /** No bubble: the content stands alone. */
        NONE,
    }
}
