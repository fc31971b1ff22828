/*
 * A radio button styled by the theme's radioButtonStyle attribute. Its setListener wraps a
 * CheckedListener together with this button in a RadioButtonCheckedListener and installs that as
 * the check-change listener.
 */
package com.opera.android.theme.customviews

import android.content.Context
import android.util.AttributeSet
import com.opera.app.sports.R
import androidx.appcompat.widget.AppCompatRadioButton
import unnamed.RadioButtonCheckedListener

class RadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs, R.attr.radioButtonStyle) {

    interface CheckedListener {
        fun onCheckedChanged(radioButton: RadioButton)
    }

    fun setListener(listener: CheckedListener) {
        // This replaces any check-change listener set earlier, because a CompoundButton keeps only
        // one.
        setOnCheckedChangeListener(RadioButtonCheckedListener(listener, this))
    }

    companion object {
        const val defaultFlag = 0
    }
}
