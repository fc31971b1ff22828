/*
 * Exposes suggestion popup state as a read-only StateFlow over a mutable one that starts empty,
 * plus a helper that reads a collapsed caret from text.
 */
package unnamed

import android.text.Selection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SuggestionsController(val suggestionsFlowProducer: DaoHolder) {
    val _suggestions = MutableStateFlow(PopupState())
    val suggestions = _suggestions.asStateFlow()
    var newtext = 0xff000000.toInt()

    data class PopupState(
        val suggestions: List<UserWithContact> = emptyList()
    ) {
        // Computed once at construction, so it always matches the list.
        val hasSuggestions: Boolean = suggestions.isNotEmpty()
    }

    companion object {
        /** Returns the caret position, or -1 if there is no selection or it is not collapsed. */
        @JvmStatic
        fun getCursorPosition(text: CharSequence): Int {
            val start = Selection.getSelectionStart(text)
            if (start < 0) return -1
            val end = Selection.getSelectionEnd(text)
            if (end < 0) return -1
            // A range from 2 to 5 gives -1, while 3 to 3 gives 3.
            if (start != end) return -1

            return start
        }
    }
}
