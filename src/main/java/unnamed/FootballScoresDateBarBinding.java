/*
 * Inflates or wraps the football_scores_date_bar layout: image buttons for the previous day, a
 * calendar and the next day, plus a ViewPager2. bind finds those four children by id beneath the
 * root, in that order, and returns a holder only when all are found. If one is absent, it throws
 * an exception naming the first absent id. The inflate overloads differ only in whether a parent
 * supplies layout params and receives the view.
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
 * View binding for layout football_scores_date_bar, as the view-binding tool generates it.
 */
public final class FootballScoresDateBarBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView dayPrev;

    @NonNull
    public final android.widget.ImageView calendarButton;

    @NonNull
    public final android.widget.ImageView dayNext;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    private FootballScoresDateBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView dayPrev, @NonNull android.widget.ImageView calendarButton, @NonNull android.widget.ImageView dayNext, @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
        this.rootView = rootView;
        this.dayPrev = dayPrev;
        this.calendarButton = calendarButton;
        this.dayNext = dayNext;
        this.pager = pager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballScoresDateBarBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with no parent and no attach, so the returned bar is detached and has no
        // layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballScoresDateBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.football_scores_date_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballScoresDateBarBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress. It is read only after a break, to name the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.day_prev;
            android.widget.ImageView dayPrev = ViewBindings.findChildViewById(rootView, id);
            if (dayPrev == null) {
                break missingId;
            }
            id = R.id.calendar_button;
            android.widget.ImageView calendarButton = ViewBindings.findChildViewById(rootView, id);
            if (calendarButton == null) {
                break missingId;
            }
            id = R.id.day_next;
            android.widget.ImageView dayNext = ViewBindings.findChildViewById(rootView, id);
            if (dayNext == null) {
                break missingId;
            }
            id = R.id.pager;
            // The result is cast to ViewPager2 on assignment, so a view of another type under
            // pager fails with a class cast error, not as a missing id.
            androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            return new FootballScoresDateBarBinding((android.widget.LinearLayout) rootView, dayPrev, calendarButton, dayNext, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if day_next is absent, day_prev and calendar_button were already found, and
        // the message names day_next.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
