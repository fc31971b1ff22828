package unnamed

import com.opera.hype.image.editor.TouchGestureDetector
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Whether gestures are handled (initially true); disabling ends the gesture in progress. */
internal class GestureEnabledDelegate(
    private val listener: TouchGestureDetector.GestureListener,
) : ObservableProperty<Boolean>(true) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue && !newValue) listener.onGestureEnd()
    }
}
