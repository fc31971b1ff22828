/*
 * Holds the views of one team_item row: the root LinearLayout, the logo, the name and the
 * selection indicator. Both inflate overloads end in bind, which looks up each child by id. It
 * builds the holder only when all three are found, so a returned binding has every field filled
 * and a broken layout throws instead.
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
 * View binding for layout team_item, as the view-binding tool generates it.
 */
public final class TeamItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView logo;

    @NonNull
    public final android.widget.TextView name;

    @NonNull
    public final android.widget.ImageView selectionIndicator;

    private TeamItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView logo, @NonNull android.widget.TextView name, @NonNull android.widget.ImageView selectionIndicator) {
        this.rootView = rootView;
        this.logo = logo;
        this.name = name;
        this.selectionIndicator = selectionIndicator;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets its layout params; the view is added to it
        // here, and only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.team_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the view it was looking
        // for; only a complete set reaches the return.
        missingId: {
            id = R.id.logo;
            android.widget.ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.name;
            android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.selection_indicator;
            android.widget.ImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }
            return new TeamItemBinding((android.widget.LinearLayout) rootView, logo, name, selectionIndicator);
        }
        // The resource name makes the exception text name the view the layout lacks, rather than a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
