/*
 * Holds four immutable integer edge offsets and converts them to and from the platform Insets
 * type. Instances made through of return the shared EMPTY instance whenever all four values are
 * zero, so union and fromInsets also yield EMPTY for all-zero results. toPlatformInsets goes
 * through the nested PlatformApi helper. equals, hashCode and toString all use every one of the
 * four fields.
 */
package unnamed;

import android.graphics.Insets;

import androidx.annotation.NonNull;

public final class EdgeInsets {

    @NonNull
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    };

    @NonNull
    public static EdgeInsets union(@NonNull EdgeInsets a, @NonNull EdgeInsets b) {
        // Takes the larger value for each edge, e.g. (4,0,2,0) and (1,3,2,0) give (4,3,2,0); two
        // all-zero inputs give EMPTY through of.
        return of(
                Math.max(a.left, b.left),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom));
    };

    @NonNull
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // Equality does not rely on this sharing, because equals compares fields, so an all-zero
        // instance built with the constructor still equals EMPTY.
        return left == 0 && top == 0 && right == 0 && bottom == 0 ? EMPTY : new EdgeInsets(left, top, right, bottom);
    };

    @NonNull
    public static EdgeInsets fromInsets(@NonNull Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    };

    public final @NonNull Insets toPlatformInsets() {
        return PlatformApi.createInsets(this.left, this.top, this.right, this.bottom);
    };

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null) {
            Class<?> otherClass = o.getClass();
            // Requires the exact class rather than instanceof; the class is final, so no subclass
            // instance can reach this check.
            if (EdgeInsets.class == otherClass) {
                EdgeInsets other = (EdgeInsets) o;
                if (bottom != other.bottom) {
                    return false;
                } else if (left != other.left) {
                    return false;
                } else if (right != other.right) {
                    return false;
                } else {
                    return top == other.top;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: (1,2,3,4) hashes to ((31*1+2)*31+3)*31+4 = 31810.
        int result = 31 * left + top;
        result = 31 * result + right;
        return 31 * result + bottom;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Output uses an Insets prefix, e.g. Insets{left=1, top=2, right=3, bottom=4}.
        builder.append("Insets{left=");
        builder.append(left);
        builder.append(", top=");
        builder.append(top);
        builder.append(", right=");
        builder.append(right);
        builder.append(", bottom=");
        builder.append(bottom);
        builder.append('}');
        return builder.toString();
    }

    public static final class PlatformApi {
        public static Insets createInsets(int left, int top, int right, int bottom) {
            Insets insets = Insets.of(left, top, right, bottom);
            return insets;
        }
    }
}
