/*
 * Reads calendar styling from the current theme. It resolves the calendar style attribute, loads
 * that style's attributes, and builds one item style for each kind of calendar cell, plus a paint
 * colored from a stroke color. Every field is final and set once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class CalendarThemeHolder {

  @NonNull
  public final CalendarItemStyle todayStyle;

  @NonNull
  public final CalendarItemStyle yearStyle;

  @NonNull
  public final CalendarItemStyle selectedDayStyle;

  @NonNull
  public final CalendarItemStyle dayStyle;

  @NonNull
  public final CalendarItemStyle rangeStyle;

  @NonNull
  public final CalendarItemStyle invalidDayStyle;

  @NonNull
  public final CalendarItemStyle rangeFillStyle;

  @NonNull
  public final Paint strokePaint;

  public CalendarThemeHolder(@NonNull Context context) {
    int calendarStyle =
        com.opera.app.sports.R.attr.materialCalendarStyle;
    String baseStyle =
        com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName();

    // Resolves the theme's calendar style attribute, with the MaterialCalendar class name also
    // passed in. The resolved data is then used as the style resource whose attributes are read.
    TypedValue calendarStyleWithColors = AttrResolver.resolve(context,
        baseStyle,
        calendarStyle);
    // Each getResourceId call below reads a fixed index of calendarStyleable and falls back to 0
    // when the style leaves that index unset.
    @SuppressWarnings("ResourceType")
    TypedArray calendarThemeAttrs = context.obtainStyledAttributes(calendarStyleWithColors.data,
        StyleableAttrs.calendarStyleable);
    yearStyle = CalendarItemStyle.createFromStyle(context,
        calendarThemeAttrs.getResourceId(4, 0));
    dayStyle = CalendarItemStyle.createFromStyle(context,
        calendarThemeAttrs.getResourceId(2, 0));
    selectedDayStyle =
        CalendarItemStyle.createFromStyle(
            context,
            calendarThemeAttrs.getResourceId(3,
                0));
    todayStyle = CalendarItemStyle.createFromStyle(context,
        calendarThemeAttrs.getResourceId(5, 0));

    // The color at index 7 is read while the array is still open, because nothing may be read from
    // it after recycle.
    ColorStateList invalidDayStrokeColor = ColorStateResolver.resolve(context,
        calendarThemeAttrs,
        7);

    rangeFillStyle =
        CalendarItemStyle.createFromStyle(
            context,
            calendarThemeAttrs.getResourceId(9, 0));
    rangeStyle =
        CalendarItemStyle.createFromStyle(context,
            calendarThemeAttrs.getResourceId(8, 0));
    invalidDayStyle =
        CalendarItemStyle.createFromStyle(context,
            calendarThemeAttrs.getResourceId(10, 0));

    strokePaint = new Paint();
    // Only the state list's default color is kept, so the paint does not follow pressed or other
    // view states.
    strokePaint.setColor(invalidDayStrokeColor.getDefaultColor());
    // Recycled last because every read above still needs the array.
    calendarThemeAttrs.recycle();
  }
}
