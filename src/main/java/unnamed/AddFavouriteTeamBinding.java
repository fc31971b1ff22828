/*
 * Wraps the add_favourite_team layout: inflate inflates it and hands the root to bind, which looks
 * up the required dismiss ImageView and keeps it with the root LinearLayout.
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
 * View binding for layout add_favourite_team (the scores list's "add a favourite team" prompt).
 */
public final class AddFavouriteTeamBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView dismiss;

    private AddFavouriteTeamBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView dismiss) {
        this.rootView = rootView;
        this.dismiss = dismiss;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddFavouriteTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand only when asked, so
        // bind always gets the layout's own root; with attachToParent true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.add_favourite_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddFavouriteTeamBinding bind(@NonNull View rootView) {
        // A missing dismiss view fails at once with a NullPointerException naming the resource,
        // and the cast below requires the root to be a LinearLayout.
        int id = R.id.dismiss;
        android.widget.ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
        if (dismiss == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AddFavouriteTeamBinding((android.widget.LinearLayout) rootView, dismiss);
    }
}
