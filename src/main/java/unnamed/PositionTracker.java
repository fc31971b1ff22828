package unnamed;

/**
 * A list that places ads at positions and knows how far its user has got: the first position now
 * on screen, or -1 when unknown.
 */
public interface PositionTracker {
    int currentPosition();
}
