/*
 * Exposes a layout whose root is a LinearLayout as a view binding. getRoot returns the
 * LinearLayout given as the constructor's first argument, for attaching to a parent or window.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class RootBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public RootBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageOther, @NonNull ImageView imageSelf, @NonNull TextView text) {
        this.rootView = linearLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
