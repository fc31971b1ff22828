package unnamed

import androidx.annotation.StringRes

/** A message a screen shows: a string resource, or a plain text. */
sealed class TextMessage {
    data class LocalizedTextMessage(@StringRes val resId: Int) : TextMessage()

    data class SimpleTextMessage(val text: String) : TextMessage()
}
