package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding whose root is the loading switcher; the content switcher is kept as well.
 */
public final class SwitcherLayoutBinding implements ViewBinding {
    @NonNull
    public final ViewSwitcher loadingSwitcher;
    @NonNull
    public final ViewSwitcher contentSwitcher;

    public SwitcherLayoutBinding(@NonNull final ViewSwitcher loadingSwitcher, @NonNull final Button retryButton, @NonNull final ProgressState progressState, @NonNull final ProgressBar progressBar, @NonNull final RecyclerView recyclerView, @NonNull final ViewSwitcher contentSwitcher) {
        this.loadingSwitcher = loadingSwitcher;
        this.contentSwitcher = contentSwitcher;
    }

    /**
     * Returns the loading switcher, which is the top of this layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return loadingSwitcher;
    }
}
