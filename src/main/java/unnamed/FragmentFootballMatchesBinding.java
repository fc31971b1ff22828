/*
 * Binds fragment_football_matches: a LinearLayout root holding a content container, wrapped as a
 * FootballRecyclerViewBinding, and a betting panel ViewStub. bind searches content first, then
 * betting_panel_stub, and the first one not found ends binding with a NullPointerException naming
 * its id.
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
 * View binding for layout fragment_football_matches, as the view-binding tool generates it.
 */
public final class FragmentFootballMatchesBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final unnamed.FootballRecyclerViewBinding content;

    /**
     * The stub leaves the view tree when inflated, after which this field refers to a detached
     * view.
     */
    @NonNull
    public final android.view.ViewStub bettingPanelStub;

    private FragmentFootballMatchesBinding(@NonNull android.widget.LinearLayout rootView,
            @NonNull unnamed.FootballRecyclerViewBinding content, @NonNull android.view.ViewStub bettingPanelStub) {
        this.rootView = rootView;
        this.content = content;
        this.bettingPanelStub = bettingPanelStub;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFootballMatchesBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached, parentless inflate; the root's layout params stay unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFootballMatchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind receives the root; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_football_matches, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFootballMatchesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // The content binding is built before the stub lookup, so any exception it throws
            // comes first.
            unnamed.FootballRecyclerViewBinding content = unnamed.FootballRecyclerViewBinding.bind(contentView);
            id = R.id.betting_panel_stub;
            android.view.ViewStub bettingPanelStub = ViewBindings.findChildViewById(rootView, id);
            if (bettingPanelStub == null) {
                break missingId;
            }
            return new FragmentFootballMatchesBinding((android.widget.LinearLayout) rootView, content, bettingPanelStub);
        }
        // For example, with content found and the stub absent, id is betting_panel_stub and the
        // message ends in id/betting_panel_stub.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
