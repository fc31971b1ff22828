/*
 * Adapts a single FloatingActionButton to the ViewBinding interface, with the button itself as the
 * binding root.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;

public final class FabViewWrapper implements ViewBinding {
    @NonNull
    public final FloatingActionButton fab;

    public FabViewWrapper(@NonNull FloatingActionButton fab) {
        this.fab = fab;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return fab;
    }
}
