/*
 * Maps a capacity and an overflow policy to a channel object, after defaultsMask may reset either
 * argument. Capacities -2 and -1 are handled in the switch; 0, Integer.MAX_VALUE and every other
 * value fall through to the checks after it.
 */
package unnamed;

public final class ChannelFactory {

    public static ei0 create(int buffer, BufferOverflow onBufferOverflow, int defaultsMask) {
        boolean bounded;
        // Bit 1 of defaultsMask forces buffer to 0 and bit 2 forces SUSPEND, so create(7,
        // DROP_OLDEST, 3) builds ei0 with capacity 0.
        if ((defaultsMask & 1) != 0) {
            buffer = 0;
        }

        if ((defaultsMask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }

        switch(buffer) {
            // With SUSPEND, -2 takes its capacity from ChannelDefaults.DEFAULT; any other policy
            // gets capacity 1.
            case -2:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    Object factory = ei0.d_3;
                    ChannelDefaults.INSTANCE.getClass();
                    int channelCapacity = ChannelDefaults.DEFAULT.capacity;
                    return new ei0<>(channelCapacity, null);
                }

                return new nj1<>(1, onBufferOverflow, null);
            // -1 accepts only SUSPEND and always yields capacity 1 with DROP_OLDEST.
            case -1:
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                    throw new IllegalArgumentException(message);
                }

                BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
                return new nj1<>(1, dropOldest, null);
        }

        bounded = buffer != Integer.MAX_VALUE;
        if (buffer != 0) {
            if (bounded) {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new ei0<>(buffer, null);
                }
                else {
                    return new nj1<>(buffer, onBufferOverflow, null);
                }
            } else {
                // Integer.MAX_VALUE builds ei0 whatever the policy, while other non-zero values
                // give ei0 only under SUSPEND.
                return new ei0<>(Integer.MAX_VALUE, null);
            }
        } else {
            return onBufferOverflow == BufferOverflow.SUSPEND ? new ei0<>(0, null) : new nj1<>(1, onBufferOverflow, null);
        }
    }
}
