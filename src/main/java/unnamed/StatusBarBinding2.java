/*
 * View binding for a status-bar layout rooted at a StatusBarRelativeLayout. It holds the toolbar
 * binding, a frame container, a row, an icon and three nested item bindings for the left, center
 * and right positions. getRoot hands back the root layout as the binding's view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.opera.android.apexfootball.views.StatusBarRelativeLayout;
import com.opera.android.theme.customviews.StylingFrameLayout;

public final class StatusBarBinding2 implements ViewBinding {
    @NonNull
    public final StatusBarRelativeLayout root;
    @NonNull
    public final FootballActionBarBinding toolbar;
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final StatusBarItemBinding leftItem;
    @NonNull
    public final StatusBarItemBinding centerItem;
    @NonNull
    public final StatusBarItemBinding rightItem;
    @NonNull
    public final StylingFrameLayout container;

    /**
     * The argument order differs from the field order: container comes before row, and the image
     * argument is stored as icon. Each reference is assigned once and never changes.
     */
    public StatusBarBinding2(@NonNull StatusBarRelativeLayout root, @NonNull FootballActionBarBinding toolbar, @NonNull StylingFrameLayout container, @NonNull LinearLayout row, @NonNull ImageView image, @NonNull StatusBarItemBinding leftItem, @NonNull StatusBarItemBinding centerItem, @NonNull StatusBarItemBinding rightItem) {
        this.root = root;
        this.toolbar = toolbar;
        this.container = container;
        this.row = row;
        this.icon = image;
        this.leftItem = leftItem;
        this.centerItem = centerItem;
        this.rightItem = rightItem;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
