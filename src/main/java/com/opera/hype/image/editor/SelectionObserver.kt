package com.opera.hype.image.editor

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SelectionObserver(private val image: EditImage) :
        ObservableProperty<EditImage.TouchTarget?>(null) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: EditImage.TouchTarget?,
        newValue: EditImage.TouchTarget?
    ) {
        if (oldValue != newValue) {
            // The old target is handled before the new one, so history ends active whenever a new
            // target is set. The old frame is re-enabled only if its model state is 3.
            oldValue?.run {
                textBox.frameView.isEnabled = textBox.model.state == 3
                image.editHistory.setActive(false)
            }
            newValue?.run {
                textBox.frameView.isEnabled = false
                image.editHistory.setActive(true)
            }
        }
    }
}
