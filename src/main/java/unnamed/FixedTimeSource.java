package unnamed;

/** The {@link TimeSource} that always returns the same fixed timestamp. */
public final class FixedTimeSource implements TimeSource {
    @Override
    public long getTimestamp() {
        // The same fixed value is returned on every call, so timestamps never advance.
        return 7269288012000L;
    }
}
