/*
 * Immutable wrapper around a ChannelSink. toString prints "WaiterEB(" plus the sink's string and
 * ")".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class WaiterEventWrapper {

    @NotNull
    public final ChannelSink event;

    public WaiterEventWrapper(@NotNull final ChannelSink event) {
        this.event = event;
    }

    @NotNull
    @Override
    public String toString() {
        return "WaiterEB" +
                '(' + event +
                ')';
    }
}
