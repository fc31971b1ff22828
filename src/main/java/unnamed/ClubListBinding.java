/*
 * Binds layout hype_club_list_fragment: a LinearLayout root holding the club RecyclerView and a
 * ViewStub for the clubs banner. bind looks up both children by id and fails with the missing
 * view's resource name if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_club_list_fragment, as the view-binding tool generates it.
 */
public final class ClubListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView clubList;

    /**
     * Not yet expanded; inflating it swaps in the banner view, while this field keeps the stub.
     */
    @NonNull
    public final ViewStub clubsBanner;

    private ClubListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView clubList, @NonNull ViewStub clubsBanner) {
        this.rootView = rootView;
        this.clubList = clubList;
        this.clubsBanner = clubsBanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClubListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClubListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_club_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClubListBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        // Either failed lookup breaks out of this block to the error below; the return inside is
        // reached only when both views exist.
        missingId: {
            id = R.id.club_list;
            RecyclerView clubList = ViewBindings.findChildViewById(rootView, id);
            if (clubList == null) {
                break missingId;
            }
            id = R.id.clubs_banner;
            ViewStub clubsBanner = ViewBindings.findChildViewById(rootView, id);
            if (clubsBanner == null) {
                break missingId;
            }
            // Casting a root that is not a LinearLayout throws ClassCastException.
            return new ClubListBinding((LinearLayout) rootView, clubList, clubsBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
