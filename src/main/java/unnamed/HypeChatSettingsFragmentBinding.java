/*
 * Turns the hype_chat_settings_fragment tree into a typed object with a nested Header binding, a
 * RecyclerView and a FloatingActionButton. bind is the only way to build it: the caller inflates
 * the layout and hands over the root. bind finds the header first, then the title and details
 * inside it, then the list and button under the root. The details view is wrapped through
 * ChatDetailsBinding.bind only once every lookup has succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_settings_fragment: the header (chat title and the chat details
 * row), the settings list and the floating button.
 */
public final class HypeChatSettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Header header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FloatingActionButton fab;

    private HypeChatSettingsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Header header,
            @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fab) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.fab = fab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The header: [recyclerView] is the chat's title, [chatDetails] the details row. */
    public static final class Header implements ViewBinding {
        @NonNull
        private final ConstraintLayout rootView;

        /**
         * Holds the view found under R.id.chat_title, passed in as the constructor's title
         * parameter.
         */
        @NonNull
        public final TextView recyclerView;

        @NonNull
        public final ChatDetailsBinding chatDetails;

        /**
         * Package-private, so a Header is built by code in this package such as bind below, not by
         * outside callers.
         */
        Header(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull ChatDetailsBinding chatDetails) {
            this.rootView = rootView;
            this.recyclerView = title;
            this.chatDetails = chatDetails;
        }

        @Override
        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }
    }

    @NonNull
    public static HypeChatSettingsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.chat_title;
            // chat_title and chat_details are searched inside header, not the whole root, so a
            // view with the same id elsewhere in the layout does not count.
            TextView title = ViewBindings.findChildViewById(header, id);
            if (title == null) break missingId;
            id = R.id.chat_details;
            View chatDetails = ViewBindings.findChildViewById(header, id);
            if (chatDetails == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) break missingId;
            // Both the root and the header must be ConstraintLayouts: the header assignment above
            // and this cast throw ClassCastException otherwise.
            return new HypeChatSettingsFragmentBinding((ConstraintLayout) rootView,
                    new Header(header, title, ChatDetailsBinding.bind(chatDetails)), recyclerView, fab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
