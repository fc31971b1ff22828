/*
 * Wraps the inflated hype_chat_message_context_menu layout, a FrameLayout root holding one
 * BottomContextMenuView, so callers reach the menu through a typed field instead of a lookup. Both
 * inflate overloads end in bind, which checks that the menu exists and throws, naming its id, when
 * it does not.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.view.BottomContextMenuView;

/**
 * View binding for layout hype_chat_message_context_menu, as the view-binding tool generates it.
 */
public final class HypeChatMessageContextMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under the root by id context_menu; bind never builds the object without it, so the
     * field is never null.
     */
    @NonNull
    public final BottomContextMenuView contextMenu;

    private HypeChatMessageContextMenuBinding(@NonNull FrameLayout rootView, @NonNull BottomContextMenuView contextMenu) {
        this.rootView = rootView;
        this.contextMenu = contextMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatMessageContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatMessageContextMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed here for layout parameters only. Attaching happens below, so the
        // inflated root, not the parent, is what goes to bind. With attachToParent true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.hype_chat_message_context_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatMessageContextMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id keeps the id being looked up, so after the break it names the missing view.
            id = R.id.context_menu;
            BottomContextMenuView contextMenu = ViewBindings.findChildViewById(rootView, id);
            if (contextMenu == null) {
                break missingId;
            }
            return new HypeChatMessageContextMenuBinding((FrameLayout) rootView, contextMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
