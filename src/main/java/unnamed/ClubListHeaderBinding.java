/*
 * Binds the club list header layout: a LinearLayout root holding four ImageViews and one
 * ImageButton. Either inflate overload builds the view tree and passes it to bind, which looks up
 * each child by id in a fixed order. If any id is missing, no binding is built; a
 * NullPointerException names the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_club_list_header, as the view-binding tool generates it.
 */
public final class ClubListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageButton arrowButton;

    private ClubListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageButton arrowButton) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.arrowButton = arrowButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClubListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClubListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, so bind receives the header view, while the parent still supplies its layout
        // params.
        View root = inflater.inflate(R.layout.hype_club_list_header, parent, false);
        // Here parent is dereferenced, so passing attachToParent true with a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClubListHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the view that
        // was missing. For example, if icon3 is absent, the lookup stops there, id equals
        // R.id.icon3, and the exception names that id.
        missingId: {
            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }
            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }
            id = R.id.icon3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }
            id = R.id.icon4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }
            id = R.id.arrow_button;
            ImageButton arrowButton = ViewBindings.findChildViewById(rootView, id);
            if (arrowButton == null) {
                break missingId;
            }
            // This cast requires the view passed to bind to be a LinearLayout; any other view
            // throws ClassCastException.
            return new ClubListHeaderBinding((LinearLayout) rootView, icon1, icon2, icon3, icon4, arrowButton);
        }
        // getResourceName gives the full package:type/entry name of the missing id, which goes
        // into the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
