/*
 * Binds the football header layout, a LinearLayout with a back button, a title and a search
 * button. inflate builds the tree and hands it to bind, which looks up the three children by id in
 * that order and throws an exception naming the first id that has no view.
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
 * View binding for layout football_header, as the view-binding tool generates it.
 */
public final class FootballHeaderBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView headerBackButton;

    @NonNull
    public final android.widget.TextView headerTitle;

    @NonNull
    public final android.widget.ImageView headerSearchButton;

    private FootballHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView headerBackButton, @NonNull android.widget.TextView headerTitle, @NonNull android.widget.ImageView headerSearchButton) {
        this.rootView = rootView;
        this.headerBackButton = headerBackButton;
        this.headerTitle = headerTitle;
        this.headerSearchButton = headerSearchButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the header is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout params during inflation, and the root is added to it
        // afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.football_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing child's id.
        missingId: {
            id = R.id.header_back_button;
            android.widget.ImageView headerBackButton = ViewBindings.findChildViewById(rootView, id);
            if (headerBackButton == null) {
                break missingId;
            }
            id = R.id.header_title;
            android.widget.TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            id = R.id.header_search_button;
            android.widget.ImageView headerSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (headerSearchButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws.
            return new FootballHeaderBinding((android.widget.LinearLayout) rootView, headerBackButton, headerTitle, headerSearchButton);
        }
        // Only a missing child gets here, and its id's resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
