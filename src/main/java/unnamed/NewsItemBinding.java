/*
 * View binding for a news item layout: bind looks up the icon and two text views under a
 * ConstraintLayout root and wraps them, failing fast when any is absent.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;

public final class NewsItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final ShapeableImageView icon;
    @NonNull
    public final TextView secondaryText;

    /**
     * Parameter order differs from field order: both texts first, then the root, then the icon.
     */
    public NewsItemBinding(@NonNull TextView primaryText,
                            @NonNull TextView secondaryText,
                            @NonNull ConstraintLayout rootLayout,
                            @NonNull ShapeableImageView icon) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.icon = icon;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block leaves id holding the lookup that failed, which the
        // code after the block names in its error.
        missingId: {
            id = R.id.icon;
            // Children are checked in the order icon, primary text, secondary text; the first
            // missing one stops the search.
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            // The root itself is not looked up; it must be a ConstraintLayout or the cast throws
            // ClassCastException.
            return new NewsItemBinding(primaryText, secondaryText, (ConstraintLayout) rootView, icon);
        }
        // Reached only when a lookup returned null; the resource name of that id goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
