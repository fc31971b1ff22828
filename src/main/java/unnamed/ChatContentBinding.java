/*
 * Holds nine views of the chat screen beside its ConstraintLayout root: two fragment containers,
 * the team-member banner, the mention list, the pinned message bar and its text, and three parts
 * of the sticker preview. The public constructor is its only way in, so whoever builds it must
 * find each view and pass it in. getRoot returns the root exactly as given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_content, as the view-binding tool generates it.
 */
public final class ChatContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView chatFragment;

    /**
     * This is a second fragment container, separate from chatFragment, so the input can host its
     * own fragment.
     */
    @NonNull
    public final FragmentContainerView chatInputFragment;

    @NonNull
    public final FrameLayout hypeTeamMemberBanner;

    @NonNull
    public final RecyclerView mentionSuggestions;

    /**
     * The pinned bar is a ConstraintLayout of its own, and pinnedMessageText is a separate field
     * for its text.
     */
    @NonNull
    public final ConstraintLayout pinnedMessageBar;

    @NonNull
    public final TextView pinnedMessageText;

    @NonNull
    public final View stickerBackground;

    @NonNull
    public final ImageView stickerPreview;

    @NonNull
    public final Button stickerSaveButton;

    public ChatContentBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView chatFragment, @NonNull FragmentContainerView chatInputFragment, @NonNull FrameLayout hypeTeamMemberBanner, @NonNull RecyclerView mentionSuggestions, @NonNull ConstraintLayout pinnedMessageBar, @NonNull TextView pinnedMessageText, @NonNull View stickerBackground, @NonNull ImageView stickerPreview, @NonNull Button stickerSaveButton) {
        this.rootView = rootView;
        this.chatFragment = chatFragment;
        this.chatInputFragment = chatInputFragment;
        this.hypeTeamMemberBanner = hypeTeamMemberBanner;
        this.mentionSuggestions = mentionSuggestions;
        this.pinnedMessageBar = pinnedMessageBar;
        this.pinnedMessageText = pinnedMessageText;
        this.stickerBackground = stickerBackground;
        this.stickerPreview = stickerPreview;
        this.stickerSaveButton = stickerSaveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that was passed in, not a view looked up from the layout.
        return rootView;
    }

}
