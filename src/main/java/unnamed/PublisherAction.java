/*
 * A list row that pairs a type id with an ActionPayload. getType returns the id given to the
 * constructor, so the one class serves follow, read and invite rows. Equality and hashing use both
 * fields.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

/** A row that offers an action on a feed entry (follow, read, invite, add or search a publisher). */
public class PublisherAction extends Item {
    public static final int FOLLOW_TYPE = ListItem.registerType(PublisherAction.class, "follow");
    public static final int READ_TYPE = ListItem.registerType(PublisherAction.class, "read");
    public static final int INVITE_TYPE = ListItem.registerType(PublisherAction.class, "invite");

    public final int type;
    @NonNull
    public final ActionPayload payload;

    /**
     * Any int is accepted as type; the constructor does not check it against the registered ids
     * above.
     */
    public PublisherAction(int type, @NonNull ActionPayload payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // PublisherAction, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PublisherAction other = (PublisherAction) o;
        return type == other.type && payload.equals(other.payload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, payload);
    }
}
