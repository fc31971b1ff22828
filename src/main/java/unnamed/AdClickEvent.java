package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

/**
 * Posted on the event bus when the user clicks an ad; reportable clicks go to the ad server.
 */
public final class AdClickEvent {
    @NonNull
    public final AdItem ad;
    public final String pid;
    public final boolean reportable;

    public AdClickEvent(@NonNull AdItem ad, String pid, boolean reportable) {
        this.ad = ad;
        this.pid = pid;
        this.reportable = reportable;
    }
}
