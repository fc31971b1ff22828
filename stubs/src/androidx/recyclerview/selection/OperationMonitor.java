// Stand-in for androidx.recyclerview:recyclerview-selection (not served): tells whether a selection
// gesture is under way, so predicates can refuse changes meanwhile.
package androidx.recyclerview.selection;

import java.util.ArrayList;
import java.util.List;

public final class OperationMonitor {
    private int numOps = 0;
    private final List<OnChangeListener> listeners = new ArrayList<>();

    public interface OnChangeListener {
        void onChanged();
    }

    public synchronized boolean isStarted() {
        return numOps > 0;
    }

    synchronized void start() {
        numOps++;
        if (numOps == 1) {
            notifyChanged();
        }
    }

    synchronized void stop() {
        if (numOps == 0) {
            return;
        }
        numOps--;
        if (numOps == 0) {
            notifyChanged();
        }
    }

    public void addListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (OnChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChanged();
        }
    }
}
