/*
 * Records one ad event against a reporting dot when run. The shared reporter keeps one dot per dot
 * kind and ad placement. A dot is created on first use with the current "opid" parameter; then an
 * event built from the ad's config is appended, attached to the dot's sink and flushed.
 */
package unnamed;

import com.opera.app.sports.ads.AdItem;

import java.util.HashMap;
import java.util.Optional;

public final class AdEventRunnable implements Runnable {
    public final AdDotReporter.DotType dotType;
    public final AdItem ad;

    public AdEventRunnable(AdDotReporter.DotType dotType, AdItem ad) {
        this.dotType = dotType;
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdDotReporter dotManager = (AdDotReporter) AdTracking.reporter.get();
        String opid = (String) AdTracking.params.get("opid");
        if (opid == null) {
            // A missing "opid" becomes an empty string, so a new Dot never receives null.
            opid = "";
        }
        AdPlacement placement = ad.loader;
        // The key joins the dot kind name and the placement name, so each kind/placement pair maps
        // to one dot that is reused across runs.
        String dotKey = "ad_dot_" + dotType.name() + "_" + placement.name();
        HashMap<String, AdDotReporter.Dot> dots = dotManager.dots;
        AdDotReporter.Dot dot = dots.get(dotKey);
        if (dot == null) {
            dot = new AdDotReporter.Dot(dotManager.client, dotType, dotKey, opid);
            dots.put(dotKey, dot);
        }
        // An ad with no config produces no event, so nothing is added or flushed.
        AdDotReporter.Event event = Optional.ofNullable(ad.config)
            .map(config -> new AdDotReporter.Event(ad.categoryKey, config.adKey, ad.uniqueId, config.adTitle, 0))
            .orElse(null);
        if (event != null) {
            dot.events.add(event);
            event.attach(dot.sink, dot.tag, dot.extras);
            dot.flush();
        }
    }
}
