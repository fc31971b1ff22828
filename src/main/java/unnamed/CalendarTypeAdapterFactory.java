/*
 * Hands one shared calendar adapter to a type-adapter lookup, but only for the exact raw types
 * Calendar and GregorianCalendar; any other type gets null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarTypeAdapterFactory implements TypeAdapterProvider {
    public final AbstractBase adapter;
    public final Class calendarType = Calendar.class;
    public final Class gregorianCalendarType = GregorianCalendar.class;

    public CalendarTypeAdapterFactory(StandardAdapters$CalendarAdapter calendarAdapter) {
        this.adapter = calendarAdapter;
    }

    @Override
    public final <T> AbstractBase<T> create(gz3 gson, TypeHolder<T> type) {
        Class rawType = type.getRawType();
        // Identity comparison, so any other Calendar subclass does not match.
        if (rawType == this.calendarType || rawType == this.gregorianCalendarType) {
            return this.adapter;
        }
        return null;
    }

    /**
     * Gives text like Factory[type=<Calendar>+<GregorianCalendar>,adapter=<adapter>], each
     * appendClass call adding a class followed by the text passed to it.
     */
    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("Factory[type=");
        BuilderUtils.appendClass(this.calendarType, append, "+");
        BuilderUtils.appendClass(this.gregorianCalendarType, append, ",adapter=");
        append.append(this.adapter);
        append.append("]");
        return append.toString();
    }
}
