/*
 * Receives a change on a RefreshLayoutHandle as two JobPair values.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ChangeListener {
    void onChanged(@NonNull final RefreshLayoutHandle handler, @NonNull final JobPair jobPair, @NonNull final JobPair jobPair2);
}
