/*
 * Inflates or binds the layout that puts a web view inside a swipe-to-refresh container and
 * exposes both as typed fields. inflate inflates without attaching, adds the root to parent only
 * when asked, then calls bind. bind looks up swipe_refresh and then web_view, ending at the first
 * missing one with a NullPointerException that names it. The root must be a FrameLayout or the
 * cast fails.
 */
package com.opera.android.apexfootball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout fragment_football_h5, as the view-binding tool generates it.
 */
public final class FragmentFootballH5Binding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final android.webkit.WebView webView;

    /**
     * Private: only bind creates instances, and only once both views are found.
     */
    private FragmentFootballH5Binding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull android.webkit.WebView webView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballH5Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // inflate with false returns the layout's root itself; attaching is done afterwards by
        // hand. With attachToParent true and parent null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_football_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballH5Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, after a break, it still holds the id that was
        // missing; if only web_view is absent, the message names web_view.
        missingId: {
            id = R.id.swipe_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.web_view;
            android.webkit.WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new FragmentFootballH5Binding((android.widget.FrameLayout) rootView, swipeRefresh, webView);
        }
        // Resource name in package:type/entry form, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
