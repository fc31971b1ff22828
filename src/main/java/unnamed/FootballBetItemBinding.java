/*
 * Inflates one bet row and binds its four required children (header, bet name, match name and
 * remove button) as typed fields. bind stops at the first missing id and throws with that id's
 * resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_bet_item (one bet of the bets panel), as the view-binding tool
 * generates it.
 */
public final class FootballBetItemBinding implements ViewBinding {
    /**
     * getRoot returns this; bind casts the inflated root to LinearLayout, so the layout's root
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView betName;

    @NonNull
    public final TextView matchName;

    @NonNull
    public final ImageView removeButton;

    private FootballBetItemBinding(@NonNull LinearLayout rootView, @NonNull TextView header, @NonNull TextView betName, @NonNull TextView matchName, @NonNull ImageView removeButton) {
        this.rootView = rootView;
        this.header = header;
        this.betName = betName;
        this.matchName = matchName;
        this.removeButton = removeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballBetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent only for its layout params; the row is added to parent afterwards
        // when attachToParent is set, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.football_bet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballBetItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step records id before its lookup, so a break leaves id naming the missing view:
        // with header and bet name found but match name absent, the message carries the name of
        // R.id.match_name.
        missingId: {
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.bet_name;
            TextView betName = ViewBindings.findChildViewById(rootView, id);
            if (betName == null) {
                break missingId;
            }
            id = R.id.match_name;
            TextView matchName = ViewBindings.findChildViewById(rootView, id);
            if (matchName == null) {
                break missingId;
            }
            id = R.id.remove_button;
            ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed.
            return new FootballBetItemBinding((LinearLayout) rootView, header, betName, matchName, removeButton);
        }
        // getResourceName maps the int id to a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
