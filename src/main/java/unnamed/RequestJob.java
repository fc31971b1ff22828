package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.ApiInterface;

import java.util.Map;

/**
 * The ad server's per-placement provider fetch (ApiInterface.getAdsProvider) with the given query;
 * the callback gets the reply's body, or null when the call fails. kind 18 is this fetch, the only
 * kind its callers use.
 */
public final class RequestJob implements Runnable {
    public final int kind;
    @NonNull
    public final Map<String, String> params;
    @NonNull
    public final Callback callback;

    public RequestJob(int kind, @NonNull Map<String, String> params, @NonNull Callback callback) {
        this.kind = kind;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        SportsApiClient.createClient(SportsApiClient.buildBaseUrl(Sports.getRegion(), Sports.getLang()))
                .create(ApiInterface.class)
                .getAdsProvider(params)
                .enqueue(new AdsProviderCallback(callback));
    }
}
