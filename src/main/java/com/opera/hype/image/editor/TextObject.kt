/*
 * Base for text-like overlays whose value, location, scale and rotation are observable properties.
 * Each property is backed by an ObservableProperty delegate whose afterChange reports the old and
 * new value through notifyChange under a resource id. Location, scale and rotation report only
 * changes beyond a small tolerance. applyChange maps a HistoryChange back to its property by that
 * id, and writeToParcel appends the four properties in the order ImageObject's CREATOR reads them.
 * The object draws nothing on the canvas; syncView copies the text into an edit view.
 */
package com.opera.hype.image.editor

import android.graphics.Canvas
import android.graphics.PointF
import android.os.Parcel
import android.text.TextUtils
import com.opera.app.sports.R
import com.opera.hype.image.editor.ImageObject.ObjectType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import com.opera.hype.image.editor.ChangeHistory.HistoryChange
import unnamed.DrawContext
import unnamed.nearlyEqual
import unnamed.pointsNearlyEqual

abstract class TextObject(
    value: String,
    location: PointF,
    scale: Float,
    rotation: Float,
    type: ObjectType
) : ImageObject(type) {

    companion object {
        /**
         * KProperty references passed to the delegates' setValue in applyChange; each index must
         * match the property's position here.
         */
        private val properties =
            arrayOf<KProperty<*>>(
                TextObject::value,
                TextObject::location,
                TextObject::scale,
                TextObject::rotation
            )
    }

    private inner class TextValueProperty(value: String) : ObservableProperty<String>(value) {

        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Every text edit is reported, with no tolerance; notifyChange still drops equal
            // strings.
            notifyChange(R.id.hype_ie_property_text_value, oldValue, newValue)
        }
    }

    private val valueProperty = TextValueProperty(value)

    var value by valueProperty

    private inner class LocationProperty(location: PointF) : ObservableProperty<PointF>(location) {

        override fun afterChange(property: KProperty<*>, oldValue: PointF, newValue: PointF) {
            // Moves within the 0.01 tolerance are not recorded as changes.
            if (!pointsNearlyEqual(oldValue, newValue, .01f)) {
                notifyChange(R.id.hype_ie_property_text_location, oldValue, newValue)
            }
        }
    }

    private val locationProperty = LocationProperty(location)

    var location by locationProperty

    private inner class ScaleProperty(scale: Float) : ObservableProperty<Float>(scale) {

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            // Scale changes within nearlyEqual's tolerance are not recorded.
            if (!nearlyEqual(oldValue, newValue)) {
                notifyChange(R.id.hype_ie_property_text_scale, oldValue, newValue)
            }
        }
    }

    private val scaleProperty = ScaleProperty(scale)

    var scale by scaleProperty

    private inner class RotationProperty(rotation: Float) : ObservableProperty<Float>(rotation) {

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            // Rotation changes within nearlyEqual's tolerance are not recorded.
            if (!nearlyEqual(oldValue, newValue)) {
                notifyChange(R.id.hype_ie_property_text_rotation, oldValue, newValue)
            }
        }
    }

    private val rotationProperty = RotationProperty(rotation)

    var rotation by rotationProperty

    /**
     * Final and empty, so no text object draws itself on the canvas.
     */
    final override fun draw(canvas: Canvas, context: DrawContext) = Unit

    open fun syncView(view: TextBoxEditText) {
        // Sets the text only when it differs, so unchanged text is not pushed into the view again.
        if (!TextUtils.equals(view.text, value)) {
            view.setText(value)
        }
    }

    abstract val size: Float

    /**
     * Calling a delegate's setValue runs afterChange just as a plain assignment would, so a
     * replayed change also notifies the listener unless the value barely moved. Unknown property
     * ids are ignored.
     */
    override fun applyChange(change: HistoryChange) {
        when (change.property) {
            R.id.hype_ie_property_text_value -> value = change.newValue as String
            R.id.hype_ie_property_text_location -> locationProperty.setValue(
                this,
                properties[1],
                change.newValue as PointF
            )
            R.id.hype_ie_property_text_scale -> scaleProperty.setValue(
                this,
                properties[2],
                change.newValue as Float
            )
            R.id.hype_ie_property_text_rotation -> rotationProperty.setValue(
                this,
                properties[3],
                change.newValue as Float
            )
        }
    }

    /**
     * After the id and type, the order must match ImageObject's CREATOR: value, location, scale,
     * rotation.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(value)
        parcel.writeParcelable(location, flags)
        parcel.writeFloat(scale)
        parcel.writeFloat(rotation)
    }
}
