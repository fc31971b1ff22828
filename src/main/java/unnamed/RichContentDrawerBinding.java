/*
 * Holds typed references to the views of layout hype_rich_content_drawer_fragment: a FrameLayout
 * root and seven required children. Both inflate overloads inflate the layout and then call bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all seven are
 * found; otherwise it throws NullPointerException naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_rich_content_drawer_fragment, as the view-binding tool generates it.
 */
public final class RichContentDrawerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View blurContent;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final TabLayout tabs;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every field.
     */
    private RichContentDrawerBinding(@NonNull FrameLayout rootView, @NonNull View blurContent, @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout content, @NonNull ImageButton deleteButton, @NonNull ViewPager2 pager, @NonNull Button searchButton, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.blurContent = blurContent;
        this.bottomBar = bottomBar;
        this.content = content;
        this.deleteButton = deleteButton;
        this.pager = pager;
        this.searchButton = searchButton;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RichContentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and the view is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RichContentDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates without attaching, so the returned view is the layout's root rather than
        // the parent; parent only supplies layout params. When attachToParent is true, parent must
        // be non-null, or addView throws.
        View root = inflater.inflate(R.layout.hype_rich_content_drawer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RichContentDrawerBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Any break jumps past the return below to the error path; reaching the return means all
        // seven lookups succeeded.
        missingId: {
            id = R.id.blur_content;
            View blurContent = ViewBindings.findChildViewById(rootView, id);
            if (blurContent == null) {
                break missingId;
            }
            id = R.id.bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.delete_button;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.search_button;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            // The root passed to bind must be a FrameLayout; any other type throws
            // ClassCastException here.
            return new RichContentDrawerBinding((FrameLayout) rootView, blurContent, bottomBar, content, deleteButton, pager, searchButton, tabs);
        }
        // getResourceName gives the full package:type/entry form, so a missing pager reports its
        // id as something ending in id/pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
