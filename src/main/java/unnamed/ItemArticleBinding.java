/*
 * Binds the football_match_article layout. inflate creates the view tree, and bind resolves its
 * title, image, source and time children by id into final fields next to the LinearLayout root.
 * Callers fill these views through the fields; the binding holds nothing beyond the view
 * references and never reassigns them.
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
 * View binding for layout football_match_article, as the view-binding tool generates it.
 */
public final class ItemArticleBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView source;

    @NonNull
    public final android.widget.TextView time;

    private ItemArticleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView image, @NonNull android.widget.TextView source, @NonNull android.widget.TextView time) {
        this.rootView = rootView;
        this.title = title;
        this.image = image;
        this.source = source;
        this.time = time;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // inflate never attaches; the root is added to parent afterwards, and only when asked.
        View root = inflater.inflate(R.layout.football_match_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArticleBinding bind(@NonNull View rootView) {
        int id;
        // There are four lookups in order: title, image, source, time. id is set before each one.
        // If source is absent, the break leaves id = R.id.source, the exception names that
        // resource, and time is never looked up.
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.image;
            android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.source;
            android.widget.TextView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }
            id = R.id.time;
            android.widget.TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            return new ItemArticleBinding((android.widget.LinearLayout) rootView, title, image, source, time);
        }
        // getResourceName turns the numeric id into its full resource name for the message; the
        // same exception type is thrown whichever view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
