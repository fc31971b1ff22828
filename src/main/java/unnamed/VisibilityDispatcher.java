package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells a page's listeners when the page is shown or hidden; visible holds the last value told. */
public final class VisibilityDispatcher {

    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    @NonNull
    public final PageSource source;

    @NonNull
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public boolean visible;

    public VisibilityDispatcher(@NonNull PageSource source) {
        this.source = source;
    }
}
