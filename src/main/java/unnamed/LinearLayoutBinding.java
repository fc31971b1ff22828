/*
 * View binding for a layout whose root is a LinearLayout. getRoot returns that layout so callers
 * can attach it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public LinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView payAccountBalance) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
