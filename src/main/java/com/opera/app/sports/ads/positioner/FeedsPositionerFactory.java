/*
 * Turns an ad schedule into a paged layout of ad slots for a feed. fetchItems reads the schedule
 * from the subclass's getPositionerConfig and picks a page length from the first placement's
 * location. It then places fixed-position ads followed by ads repeating at a set step, all below a
 * cutoff five short of that length. Ads are created through the shared ads facade and gathered
 * into FeedGroup buckets keyed by position via addFeedToGroup. The first ad gathered is loaded at
 * once, and the result is wrapped in a SlotPager. registerConfigObserver adds an observer built
 * around this instance to the ads manager's listener list.
 */
package com.opera.app.sports.ads.positioner;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdsConfigManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdHandle;
import unnamed.AdLoadOptions;
import unnamed.AppServices;
import unnamed.FeedGroup;
import unnamed.FeedsConfigObserver;
import unnamed.ItemLoader;
import unnamed.SlotPager;

public abstract class FeedsPositionerFactory extends ItemLoader {
    /**
     * Observer created once per factory with this instance; registerConfigObserver adds this same
     * object to the ads manager's listeners.
     */
    @NonNull
    @Keep
    private final AdsConfigManager.ConfigListener mConfigObserver = new FeedsConfigObserver(this);

    /**
     * Returns the schedule to lay out; fetchItems returns null when this is null.
     */
    public abstract AdConfig.Schedule getPositionerConfig();

    public final void registerConfigObserver() {
        AppServices.getAdsFacade().adsManager.listeners.add(mConfigObserver);
    }

    @Override
    public final SlotPager<List<AdHandle>> fetchItems(final Activity activity) {
        final AdConfig.Schedule config = getPositionerConfig();
        if (config == null) {
            return null;
        }

        final List<AdConfig.FixedPositionPlacement> adPositions = config.entries;
        final AdConfig.RepeatInterval repeatPolicy = config.intervalRule;

        // The first fixed entry decides the page length; with no fixed entries the first repeating
        // placement is used instead, and with neither the default length applies.
        final AdConfig.Placement firstPlacement = adPositions == null || adPositions.isEmpty()
                ? (repeatPolicy == null || repeatPolicy.repeatPolicies.isEmpty() ?
                        null : repeatPolicy.repeatPolicies.get(0))
                : adPositions.get(0);
        final int length;

        if (firstPlacement == null) {
            length = 100;
        } else {
            // Chosen by enum ordinal: ordinal 20 gives 500 slots, ordinal 2 gives 50, and any
            // other ordinal gives 100.
            switch (firstPlacement.location.ordinal()) {
                case 20:
                    length = 500;
                    break;
                case 2:
                    length = 50;
                    break;
                default:
                    length = 100;
                    break;
            }
        }

        // Ads must sit before this cutoff; for example, length 100 gives maxPos 95 and length 50
        // gives 45.
        final int maxPos = Math.max(1, length - 5);
        int tmpPos;

        final ArrayList<FeedGroup> newsFeedGroups = new ArrayList<>();

        // Starts at -1 so that, with no fixed ads, the first repeating ad lands at interval - 1,
        // e.g. slot 4 for a step of 5.
        tmpPos = -1;
        if (adPositions != null) {
            for (final AdConfig.FixedPositionPlacement ap : adPositions) {
                // Stops at the first entry at or past the cutoff, and likewise at the first ad
                // that cannot be created; later entries are skipped.
                if (ap.position >= maxPos) {
                    break;
                }

                final AdHandle holder = AppServices.getAdsFacade().createAd(ap, null, activity, null);
                if (holder == null) {
                    break;
                }

                // Remembers the last placed fixed position, which the repeating ads continue from.
                tmpPos = ap.position;
                addFeedToGroup(newsFeedGroups, tmpPos, holder);
            }
        }

        if (repeatPolicy != null && !repeatPolicy.repeatPolicies.isEmpty()) {
            final List<AdConfig.Placement> placements = repeatPolicy.repeatPolicies;
            // Step between repeating ads; e.g. a last fixed ad at 3 with intervalMinutes 4 gives
            // step 5 and ads at 8, 13, ... up to 93 when maxPos is 95.
            final int interval = repeatPolicy.intervalMinutes + 1;
            int idx = 0;
            while (true) {
                tmpPos += interval;
                if (tmpPos < maxPos) {
                    // Placements are used round-robin, wrapping back to the first after the last.
                    final AdConfig.Placement placement = placements.get(idx++ % placements.size());
                    final AdHandle holder = AppServices.getAdsFacade().createAd(placement, null, activity, null);
                    if (holder == null) {
                        break;
                    }

                    addFeedToGroup(newsFeedGroups, tmpPos, holder);
                } else {
                    break;
                }
            }
        }

        // Only the first ad of the first group created is loaded here; this method does not load
        // the others.
        if (!newsFeedGroups.isEmpty() && !newsFeedGroups.get(0).items.isEmpty()) {
            // Prefetch ad at start
            AdHandle holder = newsFeedGroups.get(0).items.get(0);
            holder.controller.load(new AdLoadOptions(holder.placement));
        }

        return new SlotPager<>(length, newsFeedGroups, config.allowAtStart, config.allowAtEnd);
    }

    /**
     * Adds the ad to the group whose priority equals position, found by linear search, or appends
     * a new one-ad group, so ads at the same position share one group.
     */
    public static void addFeedToGroup(@NonNull final ArrayList<FeedGroup> items, final int position,
                               @NonNull final AdHandle holder) {

        FeedGroup grp = null;
        for (final FeedGroup g : items) {
            if (g.priority == position) {
                grp = g;
                break;
            }
        }

        if (grp == null) {
            final List<AdHandle> gitems = new ArrayList<>(1);
            gitems.add(holder);
            grp = new FeedGroup(position, gitems);
            items.add(grp);
        } else {
            grp.items.add(holder);
        }
    }

    public interface ConfigProvider {
        AdConfig.Schedule getConfig();
    }
}
