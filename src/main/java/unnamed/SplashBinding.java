/*
 * Binds the splash layout's root and its three child views into typed fields. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each required child by id in
 * turn, then either returns a binding or throws naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_splash_activity, as the view-binding tool generates it.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bigHypeLogo;

    @NonNull
    public final ImageView smallHypeLogo;

    @NonNull
    public final TextView onboardingHeaderTv;

    private SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView bigHypeLogo, @NonNull ImageView smallHypeLogo, @NonNull TextView onboardingHeaderTv) {
        this.rootView = rootView;
        this.bigHypeLogo = bigHypeLogo;
        this.smallHypeLogo = smallHypeLogo;
        this.onboardingHeaderTv = onboardingHeaderTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout parameters. The root
        // is added by hand only when asked, so parent must not be null in that case.
        View root = inflater.inflate(R.layout.hype_splash_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when control breaks out of this block it holds the id
        // of the first child not found.
        missingId: {
            id = R.id.big_hype_logo;
            ImageView bigHypeLogo = ViewBindings.findChildViewById(rootView, id);
            if (bigHypeLogo == null) {
                break missingId;
            }
            id = R.id.small_hype_logo;
            ImageView smallHypeLogo = ViewBindings.findChildViewById(rootView, id);
            if (smallHypeLogo == null) {
                break missingId;
            }
            id = R.id.onboarding_header_tv;
            TextView onboardingHeaderTv = ViewBindings.findChildViewById(rootView, id);
            if (onboardingHeaderTv == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root throws
            // ClassCastException here.
            return new SplashBinding((FrameLayout) rootView, bigHypeLogo, smallHypeLogo, onboardingHeaderTv);
        }
        // The exception names the missing view by its resource name, looked up from the last id
        // tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
