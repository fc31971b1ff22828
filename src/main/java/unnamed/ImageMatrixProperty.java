/*
 * Lets an animator read and write an ImageView's image matrix as a Property.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ImageMatrixProperty extends Property<ImageView, Matrix> {

    public final Matrix matrixBuffer = new Matrix();
    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @NonNull
    @Override public final Matrix get(@NonNull ImageView imageView) {
        // get copies into one shared matrixBuffer, so each get overwrites the matrix the last one
        // returned; callers must copy it to keep it.
        matrixBuffer.set(imageView.getImageMatrix());
        return matrixBuffer;
    }

    @Override public final void set(@NonNull ImageView imageView, @NonNull Matrix matrix) {
        imageView.setImageMatrix(matrix);
    }
}
