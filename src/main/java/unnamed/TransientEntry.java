/*
 * BaseEntry variant whose only added behavior is a toString that prefixes the entry's type with
 * "{Transient} : ".
 */
package unnamed;

public final class TransientEntry extends BaseEntry {
    public TransientEntry(ChatItem chatItem, HasType hasType) {
        super(chatItem, hasType);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }
}
