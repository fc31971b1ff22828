package unnamed

import androidx.fragment.app.DialogFragment

/** A sheet of options; a click on an option goes to its [Listener]. */
class OptionsSheet : DialogFragment() {
    fun interface Listener {
        fun onOptionClicked()
    }
}
