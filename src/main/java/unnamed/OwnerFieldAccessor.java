/*
 * Zero-argument function that, on each call, returns the lifecycle owner currently reported by the
 * wrapped recent-results view.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFieldAccessor extends Lambda implements Function0 {
    public final RecentResultsView view;

    public OwnerFieldAccessor(RecentResultsView recentResultsView) {
        super(0);
        this.view = recentResultsView;
    }

    @Override
    public final Object invoke() {
        return this.view.getLifecycleOwner();
    }
}
