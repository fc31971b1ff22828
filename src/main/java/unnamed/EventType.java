/*
 * Enumerates two event types, each carrying an integer code that size() returns through the
 * Counted interface.
 */
package unnamed;

public enum EventType implements Counted {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    public final int value;

    private EventType(int value) {
        this.value = value;
    };

    @Override
    public final int size() {
        return this.value;
    };
};
