package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Decides whether a touch lands on an item that has both a position and a key.
 */
public abstract class TouchHitTester<K> {

    public final boolean canHandle(@NonNull MotionEvent event) {
        HitResult hitResult = hitTest(event);
        // -1 means the event is not over a positioned item
        if (hitResult != null && hitResult.details.getPosition() != -1) {
            // The key is read from a second hitTest call, not from the result whose position was
            // checked.
            hitResult = hitTest(event);
            return hitResult != null && hitResult.getKey() != null;
        }
        return false;
    }

    @Nullable
    public abstract HitResult hitTest(@NonNull MotionEvent event);

    /**
     * Position and key of an item.
     */
    public abstract static class ItemKey<K> {

        /**
         * Returns the position of the item.
         *
         * @return position of the item
         */
        public abstract int getPosition();

        /**
         * Returns the key of the item.
         *
         * @return key of the item
         */
        @Nullable
        public abstract String getKey();

        /**
         * Equal only when both position and key match. A null key equals only another null key.
         */
        @Override
        public final boolean equals(Object o) {
            if (o instanceof ItemKey) {
                ItemKey that = (ItemKey) o;
                String key = getKey();

                return (key == null ? that.getKey() == null : key.equals(that.getKey()))
                        && getPosition() == that.getPosition();
            }

            return false;
        }

        @Override
        public final int hashCode() {
            // Only the position feeds the hash, shifted right by 8, so positions 0 to 255 all hash
            // to 0. Equal keys share a position, so this agrees with equals.
            return getPosition() >>> 8;
        }
    }
}
