/*
 * View binding for a search screen. It holds the root layout, the nested action bar binding, the
 * search text field and the nested recycler view binding, all supplied ready-made to the
 * constructor. getRoot hands back the root layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.opera.android.apexfootball.views.StatusBarRelativeLayout;

public final class SearchViewBinding implements ViewBinding {
    /**
     * All four references are annotated non-null and are final, so they never change after
     * construction.
     */
    @NonNull
    public final StatusBarRelativeLayout root;
    @NonNull
    public final FootballActionBarBinding headerBinding;
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final FootballRecyclerViewBinding contentBinding;

    public SearchViewBinding(@NonNull StatusBarRelativeLayout root, @NonNull FootballActionBarBinding headerBinding, @NonNull TextInputEditText searchInput, @NonNull FootballRecyclerViewBinding contentBinding) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.searchInput = searchInput;
        this.contentBinding = contentBinding;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
