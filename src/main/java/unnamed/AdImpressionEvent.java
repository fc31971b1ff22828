package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

/**
 * Posted on the event bus when an ad's impression is counted; reportable impressions go to the ad
 * server.
 */
public final class AdImpressionEvent {
    @NonNull
    public final AdItem ad;
    public final String pid;
    public final boolean reportable;

    public AdImpressionEvent(@NonNull AdItem ad, String pid, boolean reportable) {
        this.ad = ad;
        this.pid = pid;
        this.reportable = reportable;
    }
}
