package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameLayoutBinding implements g8a {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout container;

    public FrameLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout container) {
        this.root = frameLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public final View a() {
        return this.root;
    }
}
