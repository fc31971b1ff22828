/*
 * Turns the hype_fragment_sticker_input layout into a typed object with a ViewFlipper root, a
 * nested placeholder binding, two RecyclerViews and a Button. bind looks up placeholder,
 * sticker_recycler_view, sticker_set_back_btn and sticker_set_recycler_view in that order. The
 * placeholder is wrapped right after it is found, before the remaining lookups. inflate feeds a
 * freshly built tree into the same bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.ui.databinding.HypeInputPlaceholderBinding;

/**
 * View binding for layout hype_fragment_sticker_input, as the view-binding tool generates it.
 */
public final class HypeFragmentStickerInputBinding implements ViewBinding {
    @NonNull
    private final ViewFlipper rootView;

    @NonNull
    public final HypeInputPlaceholderBinding placeholder;

    /**
     * stickerRecyclerView and stickerSetRecyclerView share a type, so only the id each came from
     * tells them apart; swapping constructor arguments would compile without error.
     */
    @NonNull
    public final RecyclerView stickerRecyclerView;

    @NonNull
    public final Button stickerSetBackBtn;

    @NonNull
    public final RecyclerView stickerSetRecyclerView;

    private HypeFragmentStickerInputBinding(@NonNull ViewFlipper rootView, @NonNull HypeInputPlaceholderBinding placeholder, @NonNull RecyclerView stickerRecyclerView, @NonNull Button stickerSetBackBtn, @NonNull RecyclerView stickerSetRecyclerView) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.stickerRecyclerView = stickerRecyclerView;
        this.stickerSetBackBtn = stickerSetBackBtn;
        this.stickerSetRecyclerView = stickerSetRecyclerView;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeFragmentStickerInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeFragmentStickerInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_fragment_sticker_input, parent, false);
        // With attachToParent true the caller must supply parent; the root is still what inflate
        // returns, not parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeFragmentStickerInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // Wrapping happens before the next three lookups, so HypeInputPlaceholderBinding.bind
            // runs, and may throw its own exception, even when a view checked later is missing.
            HypeInputPlaceholderBinding placeholder = HypeInputPlaceholderBinding.bind(placeholderView);
            id = R.id.sticker_recycler_view;
            RecyclerView stickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (stickerRecyclerView == null) {
                break missingId;
            }
            // Example: with the placeholder and sticker_recycler_view present but
            // sticker_set_back_btn absent, id is R.id.sticker_set_back_btn at the break and the
            // message names it.
            id = R.id.sticker_set_back_btn;
            Button stickerSetBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (stickerSetBackBtn == null) {
                break missingId;
            }
            id = R.id.sticker_set_recycler_view;
            RecyclerView stickerSetRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (stickerSetRecyclerView == null) {
                break missingId;
            }
            // The cast requires a ViewFlipper root; another root class throws ClassCastException.
            return new HypeFragmentStickerInputBinding((ViewFlipper) rootView, placeholder, stickerRecyclerView, stickerSetBackBtn, stickerSetRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
