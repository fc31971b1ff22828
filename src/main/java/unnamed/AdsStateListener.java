/*
 * Clears and prunes the AdsFacade cache and registry whenever StatusMonitor reports a status,
 * choosing the work from the status ordinal.
 */
package unnamed;

import com.opera.app.sports.ads.AdRegistry;
import com.opera.app.sports.ads.AdsFacade;

public final class AdsStateListener implements StatusMonitor.Listener {
    public final AdsFacade ads;

    public AdsStateListener(AdsFacade adsFacade) {
        this.ads = adsFacade;
    }

    @Override  // StatusMonitor$Listener
    public final void onStateChanged(StatusMonitor.Status status) {
        AdsFacade adsFacade = this.ads;
        int ordinal = status.ordinal();
        // Ordinals of 2 and above empty the whole cache first.
        if(ordinal >= 2) {
            adsFacade.cache.clear();
        }

        // ordinal() is never negative, so this runs for every status: it resets stateHelper and
        // removes the cache values matched by DispatchHandler(21).
        if(status.ordinal() >= 0) {
            adsFacade.stateHelper.reset();
            DispatchHandler dispatchHandler = new DispatchHandler(21);
            Collections2.removeIf(adsFacade.cache.values(), dispatchHandler);
        }

        AdRegistry adRegistry = adsFacade.registry;
        // The registry filter also depends on whether the ordinal is at least 2.
        Predicate predicate = status.ordinal() >= 2 ? new ServiceDispatcher(19) : new CallbackHub(27);
        status.toString();
        adRegistry.removeMatching(predicate);
    }
}
