package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Exposes the floating action button itself as the provider's root view.
 */
public final class FabViewWrapper implements RootViewProvider {
    @NonNull
    public final FloatingActionButton fab;

    public FabViewWrapper(@NonNull FloatingActionButton fab) {
        this.fab = fab;
    }

    @NonNull
    @Override
    public final View getView() {
        return fab;
    }
}
