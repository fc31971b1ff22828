package unnamed

import android.widget.EditText

/** A search bar whose clear button empties [input] and then tells the holder through [onCleared]. */
interface SearchBarHolder {
    val input: EditText?

    fun onCleared()
}
