/*
 * A SwitchCompat whose width is forced to the football_switch_width dimension after normal
 * measurement, by writing SwitchCompat's private mSwitchWidth field through reflection and then
 * replacing the measured width while keeping the measured height.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.opera.app.sports.R

class FootballSwitch(
    context: Context,
    attrs: AttributeSet?,
) : SwitchCompat(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // If reflection fails, the caught exceptions are ignored and the size measured by super
        // stands.
        try {
            val field = SwitchCompat::class.java.getDeclaredField("mSwitchWidth")
            if (field != null) {
                field.isAccessible = true
                val widthDimen = resources.getDimensionPixelSize(R.dimen.football_switch_width)
                field.set(this, widthDimen)
                setMeasuredDimension(widthDimen, measuredHeight)
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        } catch (e: NoSuchFieldException) {
        }
    }
}
