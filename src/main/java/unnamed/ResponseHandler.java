package unnamed;

import androidx.core.util.Pair;

import com.opera.app.sports.ads.AdProvider;

import java.util.ArrayList;

/**
 * Hears the provider config ("deliveries") of an ad request's placement; kind picks what target
 * is. Kind 1: target is the PlacementAdProvider, whose waiting requests are then bound to providers made
 * from the config, or failed when no config came.
 */
public final class ResponseHandler implements Callback<Object> {
    public final Object target;
    public final int kind;

    public ResponseHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof AdLoadCallbacks) {
            deliver((AdLoadCallbacks) result);
            return;
        }
        switch (kind) {
            case 1: {
                PlacementAdProvider request = (PlacementAdProvider) target;
                request.loading = false;
                ArrayList<Pair<AdProvider.AdCallback, PlacementAdProvider.RequestCallback>> waiting = new ArrayList<>(request.pendingRequests);
                request.pendingRequests.clear();
                for (Pair<AdProvider.AdCallback, PlacementAdProvider.RequestCallback> pair : waiting) {
                    pair.first.onError("no ad providers for pid " + request.requestConfig.pid);
                }
                break;
            }
        }
    }

    public void deliver(AdLoadCallbacks config) {
        switch (kind) {
            case 1: {
                PlacementAdProvider request = (PlacementAdProvider) target;
                request.loading = false;
                ArrayList<Pair<AdProvider.AdCallback, PlacementAdProvider.RequestCallback>> waiting = new ArrayList<>(request.pendingRequests);
                request.pendingRequests.clear();
                // With its provider list the request's state is enabled: a later prefetch loads the kept provider again.
                PlacementAdProvider.AdRequestState.getState(request).enabled = true;
                // A load no caller waits for keeps the provider, so a later call finds it (PlacementAdProvider.loadAd).
                if (waiting.isEmpty()) request.primaryAd = request.createAd(config);
                for (Pair<AdProvider.AdCallback, PlacementAdProvider.RequestCallback> pair : waiting) {
                    request.createAd(config).bindAd(pair.first, pair.second, request.loadOptions);
                }
                break;
            }
        }
    }
}
