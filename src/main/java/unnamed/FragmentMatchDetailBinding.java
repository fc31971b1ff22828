/*
 * View binding for a match detail layout with a title and a pair of value text and progress bar
 * for each of home and away. bind looks up each child by resource id in a fixed order. It builds
 * the binding only when all five views are found and casts the given view to ConstraintLayout as
 * the root, which getRoot returns.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.opera.app.sports.R;

public final class FragmentMatchDetailBinding implements ViewBinding {

    @NonNull
    public final LinearProgressIndicator awayProgressBar;

    @NonNull
    public final TextView awayTeamValue;

    @NonNull
    public final LinearProgressIndicator homeProgressBar;

    @NonNull
    public final TextView homeTeamValue;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    public FragmentMatchDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearProgressIndicator awayProgressBar, @NonNull TextView awayTeamValue, @NonNull LinearProgressIndicator homeProgressBar, @NonNull TextView homeTeamValue, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.awayProgressBar = awayProgressBar;
        this.awayTeamValue = awayTeamValue;
        this.homeProgressBar = homeProgressBar;
        this.homeTeamValue = homeTeamValue;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentMatchDetailBinding bind(@NonNull View view) {
        // i always holds the id currently being searched, so a failed lookup reports exactly that
        // view; for example, a missing homeProgressBar leaves i at R.id.homeProgressBar.
        int i = R.id.awayProgressBar;
        LinearProgressIndicator awayProgressBar = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.awayProgressBar);
        if (awayProgressBar != null) {
            i = R.id.awayTeamValue;
            TextView awayTeamValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.awayTeamValue);
            if (awayTeamValue != null) {
                i = R.id.homeProgressBar;
                LinearProgressIndicator homeProgressBar = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.homeProgressBar);
                if (homeProgressBar != null) {
                    i = R.id.homeTeamValue;
                    TextView homeTeamValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.homeTeamValue);
                    if (homeTeamValue != null) {
                        // The titleText field is bound from the view whose id is title.
                        i = R.id.title;
                        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title);
                        if (titleText != null) {
                            return new FragmentMatchDetailBinding((ConstraintLayout) view, awayProgressBar, awayTeamValue, homeProgressBar, homeTeamValue, titleText);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id held in i into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
