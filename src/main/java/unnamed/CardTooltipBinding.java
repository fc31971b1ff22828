/*
 * Wraps hype_tooltip_card, whose root is itself the CardView, together with its one required
 * child, textView. inflate inflates the layout without attaching it and adds it to the parent only
 * on request. bind then finds textView by id and wraps the root. If textView is absent, bind
 * throws with the id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_tooltip_card, as the view-binding tool generates it (the card of a tooltip).
 */
public final class CardTooltipBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView textView;

    /**
     * cardView is the same object as rootView, because the card is the layout root rather than a
     * child found by id.
     */
    private CardTooltipBinding(@NonNull CardView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.cardView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the card itself, and the parent is used only for layout
        // params unless attachToParent adds it.
        View root = inflater.inflate(R.layout.hype_tooltip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTooltipBinding bind(@NonNull View rootView) {
        // id keeps the id being looked up, so the error below can name it.
        int id;
        missingId: {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // Casting the root to CardView throws ClassCastException when the layout root is any
            // other view.
            return new CardTooltipBinding((CardView) rootView, textView);
        }
        // The int id is turned into its resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
