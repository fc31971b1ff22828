package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Gives a score for a rectangle.
 */
public interface RectScorer {
    /**
     * Callers must pass a non-null rectangle.
     */
    float score(@NonNull RectF rect);
}
