/*
 * Forwards every check change, checked or unchecked, to the listener, passing the stored
 * radioButton instead of the button argument.
 */
package unnamed

import android.widget.CompoundButton
import com.opera.android.theme.customviews.RadioButton

class RadioButtonCheckedListener(
    private val listener: RadioButton.CheckedListener,
    private val radioButton: RadioButton,
    ) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        listener.onCheckedChanged(radioButton)
    }
}
