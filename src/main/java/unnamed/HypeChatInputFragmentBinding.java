/*
 * Ties the chat input layout's five children to fields: a banner text, three fragment containers
 * and a FrameLayout wrapper. The containers are for the default bar, the search bar and the rich
 * content drawer. inflate produces the tree and passes its root to bind, which checks each id in
 * order. bind stops at the first missing id and throws with its resource name. Otherwise it casts
 * the root to KeyboardObservingLinearLayout and builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.chat.KeyboardObservingLinearLayout;

/**
 * View binding for layout hype_chat_input_fragment, as the view-binding tool generates it.
 */
public final class HypeChatInputFragmentBinding implements ViewBinding {
    /**
     * Typed as KeyboardObservingLinearLayout rather than a plain LinearLayout, so getRoot returns
     * it with that type.
     */
    @NonNull
    private final KeyboardObservingLinearLayout rootView;

    @NonNull
    public final TextView bannerInputBar;

    /**
     * Each FragmentContainerView holds a fragment that is placed into it by its container id.
     */
    @NonNull
    public final FragmentContainerView defaultInputBar;

    @NonNull
    public final FrameLayout inputBarWrapper;

    @NonNull
    public final FragmentContainerView richContentDrawer;

    @NonNull
    public final FragmentContainerView searchInputBar;

    /**
     * Private, so every binding comes from bind with all five views present.
     */
    private HypeChatInputFragmentBinding(@NonNull KeyboardObservingLinearLayout rootView, @NonNull TextView bannerInputBar, @NonNull FragmentContainerView defaultInputBar, @NonNull FrameLayout inputBarWrapper, @NonNull FragmentContainerView richContentDrawer, @NonNull FragmentContainerView searchInputBar) {
        this.rootView = rootView;
        this.bannerInputBar = bannerInputBar;
        this.defaultInputBar = defaultInputBar;
        this.inputBarWrapper = inputBarWrapper;
        this.richContentDrawer = richContentDrawer;
        this.searchInputBar = searchInputBar;
    }

    @Override
    @NonNull
    public KeyboardObservingLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatInputFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated without attaching, so a given parent supplies its layout params
        // while bind still gets the root itself.
        View root = inflater.inflate(R.layout.hype_chat_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatInputFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block for the throw below, with id naming the lookup that came
        // back null. If only search_input_bar is absent, the first four checks pass and the
        // message names search_input_bar.
        missingId: {
            id = R.id.banner_input_bar;
            TextView bannerInputBar = ViewBindings.findChildViewById(rootView, id);
            if (bannerInputBar == null) {
                break missingId;
            }
            id = R.id.default_input_bar;
            FragmentContainerView defaultInputBar = ViewBindings.findChildViewById(rootView, id);
            if (defaultInputBar == null) {
                break missingId;
            }
            id = R.id.input_bar_wrapper;
            FrameLayout inputBarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (inputBarWrapper == null) {
                break missingId;
            }
            id = R.id.rich_content_drawer;
            FragmentContainerView richContentDrawer = ViewBindings.findChildViewById(rootView, id);
            if (richContentDrawer == null) {
                break missingId;
            }
            id = R.id.search_input_bar;
            FragmentContainerView searchInputBar = ViewBindings.findChildViewById(rootView, id);
            if (searchInputBar == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is another view type.
            return new HypeChatInputFragmentBinding((KeyboardObservingLinearLayout) rootView, bannerInputBar, defaultInputBar, inputBarWrapper, richContentDrawer, searchInputBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
