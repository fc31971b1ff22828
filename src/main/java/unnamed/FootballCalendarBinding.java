/*
 * Inflates the calendar layout and binds its three required children: two radio buttons for the
 * selected and current dates, and the ViewPager2 of calendar pages. bind throws naming the first
 * id it can't find, checking in the order selected date, current date, pager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_calendar, as the view-binding tool generates it.
 */
public final class FootballCalendarBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.RadioButton selectedDateButton;

    @NonNull
    public final android.widget.RadioButton currentDateButton;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 calendarPager;

    /**
     * Fields are set in a different order from the parameters; nothing here depends on that order.
     */
    private FootballCalendarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RadioButton selectedDateButton, @NonNull android.widget.RadioButton currentDateButton, @NonNull androidx.viewpager2.widget.ViewPager2 calendarPager) {
        this.rootView = rootView;
        this.calendarPager = calendarPager;
        this.selectedDateButton = selectedDateButton;
        this.currentDateButton = currentDateButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only; attachToParent true adds the root afterwards and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.football_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballCalendarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves it on the missing view; if
            // both buttons are found but the pager is not, the message names R.id.calendar_pager.
            id = R.id.selected_date_button;
            android.widget.RadioButton selectedDateButton = ViewBindings.findChildViewById(rootView, id);
            if (selectedDateButton == null) {
                break missingId;
            }
            id = R.id.current_date_button;
            android.widget.RadioButton currentDateButton = ViewBindings.findChildViewById(rootView, id);
            if (currentDateButton == null) {
                break missingId;
            }
            id = R.id.calendar_pager;
            androidx.viewpager2.widget.ViewPager2 calendarPager = ViewBindings.findChildViewById(rootView, id);
            if (calendarPager == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout.
            return new FootballCalendarBinding((android.widget.LinearLayout) rootView, selectedDateButton, currentDateButton, calendarPager);
        }
        // getResourceName gives the package:type/name form of the id for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
