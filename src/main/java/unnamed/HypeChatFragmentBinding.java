/*
 * Binds the chat layout's fragment container and toolbar stub to fields. inflate creates the view
 * tree, and bind checks both ids in turn. If either is absent, bind throws with its name before
 * any binding exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_fragment, as the view-binding tool generates it.
 */
public final class HypeChatFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView chatContentFragment;

    /**
     * A ViewStub placeholder. Inflating it replaces the stub in the hierarchy with the inflated
     * layout, and a second inflate throws. After that this field still points at the detached
     * stub.
     */
    @NonNull
    public final ViewStub toolbarStub;

    private HypeChatFragmentBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView chatContentFragment,
            @NonNull ViewStub toolbarStub) {
        this.rootView = rootView;
        this.chatContentFragment = chatContentFragment;
        this.toolbarStub = toolbarStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the parent out of the return value, so bind always receives the
        // layout root.
        View root = inflater.inflate(R.layout.hype_chat_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chat_content_fragment;
            FragmentContainerView chatContentFragment = ViewBindings.findChildViewById(rootView, id);
            if (chatContentFragment == null) {
                break missingId;
            }
            id = R.id.toolbar_stub;
            // findChildViewById finds the stub only before it is inflated, because inflation
            // removes it from the tree.
            ViewStub toolbarStub = ViewBindings.findChildViewById(rootView, id);
            if (toolbarStub == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout for this cast.
            return new HypeChatFragmentBinding((LinearLayout) rootView, chatContentFragment, toolbarStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
