package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdScrollManager;

import java.util.function.Predicate;

/**
 * Tells one slot of a scroll manager about a card; never asks to remove the slot itself.
 * Kind 1: the card is destroyed, the slot forgets it. Kind 3: the card was filled, so it leaves
 * the slot's queue of cards waiting for an ad but stays in the slot.
 */
public final class CardSlotTask implements Predicate<AdScrollManager.AdSlot> {
    @NonNull
    public final AdCard card;
    public final int kind;

    public CardSlotTask(@NonNull AdCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public boolean test(AdScrollManager.AdSlot slot) {
        if (kind == 1) {
            slot.pending.remove(card);
        }
        slot.candidates.remove(card);
        return false;
    }
}
