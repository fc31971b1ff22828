/*
 * Impressions and clicks take the same path. Both public reports call send with a click flag. send
 * builds the query from the ad, makes an API client for the current region and language, and
 * enqueues the matching call asynchronously. An error response, a ret other than "ok" and a
 * network failure are all only logged through AnalyticsLogger.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.internal.data.AdsBaseResponse;
import com.opera.app.sports.api.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports the impressions and clicks of shown ads to the app's ad server (GET impression and GET
 * click on the base-url client). The server's answer is only logged: a report is not retried.
 */
public class AdConfigHolder {

    public void reportImpression(@NonNull AdItem ad, String pid, AdLocation location) {
        send(false, ad, pid, location);
    }

    public void reportClick(@NonNull AdItem ad, String pid, AdLocation location) {
        send(true, ad, pid, location);
    }

    @NonNull
    public static Map<String, String> buildQuery(@NonNull AdItem ad, String pid, AdLocation location) {
        HashMap<String, String> query = new HashMap<>();
        // Without a pid, the ad's categoryKey is sent as the pid instead.
        query.put("pid", pid == null ? ad.categoryKey : pid);
        query.put("placement", ad.placementKey);
        query.put("source", ad.loader.code);
        query.put("format", ad.adType.code);
        // location and provider are left out of the query when null, so the request carries no
        // such parameter.
        if (location != null) {
            query.put("location", location.name());
        }
        if (ad.sourceName != null) {
            query.put("provider", ad.sourceName);
        }
        query.put("ad_id", ad.uniqueId);
        return query;
    }

    public void send(boolean click, @NonNull AdItem ad, String pid, AdLocation location) {
        // A new client is built for each report, so region and language are read at the moment of
        // sending.
        ApiInterface api = SportsApiClient.createClient(
                SportsApiClient.buildBaseUrl(Sports.getRegion(), Sports.getLang()))
                .create(ApiInterface.class);
        Map<String, String> query = buildQuery(ad, pid, location);
        Call<AdsBaseResponse> call = click ? api.adClickDot(query) : api.adImpressionDot(query);
        call.enqueue(new Callback<AdsBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<AdsBaseResponse> c, @NonNull Response<AdsBaseResponse> response) {
                AdsBaseResponse body = response.body();
                // A missing body logs the HTTP status code; a body with another ret logs its msg.
                if (body == null || !"ok".equals(body.getRet())) {
                    AnalyticsLogger.logError((click ? "ad_click_dot" : "ad_impression_dot") + " failed: "
                            + (body == null ? response.code() : body.getMsg()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AdsBaseResponse> c, @NonNull Throwable t) {
                AnalyticsLogger.logError((click ? "ad_click_dot" : "ad_impression_dot") + " failed: " + t);
            }
        });
    }
}
