/*
 * Immutable pair of two int values, frame and foreground, with value-based equality, hashing and a
 * readable toString.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DrawableLayers {
    public final int frame;
    public final int foreground;

    public DrawableLayers(int frame, int foreground) {
        this.frame = frame;
        this.foreground = foreground;
    }

    @Override
    @NotNull
    public final String toString() {
        return "DrawableLayers(frame=" + frame + ", foreground=" + foreground + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof DrawableLayers)) {
                return false;
            } else {
                DrawableLayers layers = (DrawableLayers) other;
                if (frame != layers.frame) {
                    return false;
                }

                return foreground == layers.foreground;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: frame 2 and foreground 5 give 2*31+5 = 67, and any two equal pairs produce the
        // same hash.
        return frame * 31 + foreground;
    }
}
