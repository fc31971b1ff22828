/*
 * Binds the four text views of the football_betting_summary layout by id and checks that each
 * exists. The static bind method looks them up in a fixed order and passes them to the private
 * constructor. If any view is missing, it throws with the resource name of the first one it could
 * not find.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_betting_summary (the count, combined odds and message of the
 * picked bets), as the view-binding tool generates it.
 */
public final class BettingSummaryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvMatches;

    @NonNull
    public final TextView headerOdds;

    @NonNull
    public final TextView tvResult;

    /**
     * The constructor is private, so only bind creates instances, and only after all four views
     * have been found.
     */
    private BettingSummaryBinding(@NonNull View rootView, @NonNull TextView tvCount, @NonNull TextView tvMatches, @NonNull TextView headerOdds, @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvMatches = tvMatches;
        this.headerOdds = headerOdds;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BettingSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labelled block with id still set to that view's id,
        // so the return is skipped and the error below names it.
        missingId: {
            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tv_matches;
            TextView tvMatches = ViewBindings.findChildViewById(rootView, id);
            if (tvMatches == null) {
                break missingId;
            }
            id = R.id.summary_odds;
            TextView headerOdds = ViewBindings.findChildViewById(rootView, id);
            if (headerOdds == null) {
                break missingId;
            }
            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }
            return new BettingSummaryBinding(rootView, tvCount, tvMatches, headerOdds, tvResult);
        }
        // This is reached only after a lookup returned null; getResourceName turns the numeric id
        // into its readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
