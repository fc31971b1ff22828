/*
 * View binding for a sports card rooted at a ConstraintLayout. It holds four text views and a
 * footer layout, and getRoot returns the root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opera.android.theme.customviews.StylingTextView;

public final class SportsCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final StylingTextView titleView;
    @NonNull
    public final StylingTextView subtitleView;
    @NonNull
    public final StylingTextView scoreView;
    @NonNull
    public final StylingTextView statusView;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Arguments map onto differently named fields: sportCardSports fills titleView, sportCardTitle
     * fills subtitleView and sportCardContent fills statusView.
     */
    public SportsCardBinding(@NonNull final ConstraintLayout root, @NonNull final StylingTextView sportCardSports, @NonNull final StylingTextView sportCardTitle, @NonNull final StylingTextView scoreView, @NonNull final StylingTextView sportCardContent, @NonNull final ConstraintLayout footerLayout) {
        this.root = root;
        this.titleView = sportCardSports;
        this.subtitleView = sportCardTitle;
        this.scoreView = scoreView;
        this.statusView = sportCardContent;
        this.footerLayout = footerLayout;

    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
