/*
 * Immutable value for a card-type in-app message, made of a title, an optional body, a primary and
 * a secondary action, a campaign id, and a main and a fallback image. It is passed to the Category
 * base with MessageType.CARD and a map. equals and hashCode cover the same seven fields, so equal
 * cards hash alike. Nullable fields match when both are null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public final class CardMessage extends Category {
    /**
     * Card's text content
     */
    @NonNull
    public final TextElement title;
    /**
     * May be null; equals and hashCode both allow a null body.
     */
    public final TextElement body;

    public final CardAction primaryAction;

    public final CardAction secondaryAction;
    @NonNull
    public final String campaignId;

    @NonNull
    public final ImageData imageData;

    public final ImageData fallbackImage;

    public CardMessage() {
        super(null, null, null);
        throw null;
    }

    public CardMessage(Metadata metadata, TextElement title, TextElement body,
                       CardAction primaryAction, CardAction secondaryAction, String campaignId, ImageData imageData,
                       ImageData fallbackImage, Map map) {
        super(metadata, MessageType.CARD, map);
        this.title = title;
        this.body = body;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.campaignId = campaignId;
        this.imageData = imageData;
        this.fallbackImage = fallbackImage;
    }

    /**
     * Returns only the primary action; the secondary action is reachable only through its field.
     */
    @Override
    @Deprecated
    public final CardAction getAction() {
        return primaryAction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CardMessage)) {
            return false;
        }
        final CardMessage other = (CardMessage) obj;
        // Quick reject: different hashes prove the cards differ, but equal hashes still need the
        // field checks below.
        if (hashCode() != other.hashCode()) {
            return false;
        }
        final TextElement body = other.body;
        final TextElement body2 = this.body;
        // Null-aware compare: both null passes, exactly one null fails, and otherwise the check
        // defers to equals.
        if ((body2 == null && body != null)
                || (body2 != null && !body2.equals(body))) {
            return false;
        }
        final ImageData fallbackImage = other.fallbackImage;
        final ImageData fallbackImage2 = this.fallbackImage;
        if ((fallbackImage2 == null && fallbackImage != null)
                || (fallbackImage2 != null && !fallbackImage2.equals(fallbackImage))) {
            return false;
        }
        final CardAction primaryAction = other.primaryAction;
        final CardAction primaryAction2 = this.primaryAction;
        if ((primaryAction2 == null && primaryAction != null)
                || (primaryAction2 != null && !primaryAction2.equals(primaryAction))) {
            return false;
        }
        final CardAction secondaryAction = other.secondaryAction;
        final CardAction secondaryAction2 = this.secondaryAction;
        if ((secondaryAction2 == null && secondaryAction != null)
                || (secondaryAction2 != null && !secondaryAction2.equals(secondaryAction))) {
            return false;
        }
        // title, imageData and campaignId are compared directly, since they are annotated
        // non-null.
        if (!this.title.equals(other.title)) {
            return false;
        }
        if (!this.imageData.equals(other.imageData)) {
            return false;
        }
        if (!this.campaignId.equals(other.campaignId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final TextElement body = this.body;
        int hashCode = 0;
        final int n = body != null ? body.hashCode() : 0;
        final ImageData fallbackImage = this.fallbackImage;
        final int n2 = fallbackImage != null ? fallbackImage.hashCode() : 0;
        final CardAction primaryAction = this.primaryAction;
        final int n3 = primaryAction != null ? primaryAction.hashCode() : 0;
        final CardAction secondaryAction = this.secondaryAction;
        if (secondaryAction != null) {
            hashCode = secondaryAction.hashCode();
        }
        // A plain sum of field hashes, with 0 for each null field. Swapping the primary and
        // secondary actions gives the same hash, and equals then tells the two cards apart.
        return n + this.title.hashCode() + hashCode + this.campaignId.hashCode() + this.imageData.hashCode() + n2 + n3;
    }
}
