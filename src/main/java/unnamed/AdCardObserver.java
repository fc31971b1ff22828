package unnamed;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.SectionAdListener;

import androidx.annotation.NonNull;

/**
 * Watches a card of a managed page after its impression: an ad that turns stale while still on
 * screen is reported expired to the section's listener (which replaces it), once.
 */
public final class AdCardObserver implements AdCard.Observer {

    @NonNull public final SectionAdListener listener;
    @NonNull public final AdCard card;

    public AdCardObserver(@NonNull SectionAdListener listener, @NonNull AdCard card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public void onCardChanged(@NonNull AdCard changed) {
        if (changed == card && !card.isClosed() && card.isStale()) {
            card.observers.unregister(this);
            listener.onAdExpired(card);
        }
    }
}
