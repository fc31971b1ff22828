/*
 * ViewUtilsBase implementation that calls the View's own methods for transition alpha, transition
 * visibility, the animation matrix, matrix transforms and frame edges.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;

public final class ViewUtilsImpl extends ViewUtilsBase {
    public ViewUtilsImpl() {
    }

    @Override
    public final float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setTransitionVisibility(@NonNull View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void setAnimationMatrix(@NonNull View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public final void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        // Changes the given matrix in place, so that afterwards it maps the view's local
        // coordinates to screen coordinates.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        // Changes the given matrix in place in the opposite direction, mapping screen coordinates
        // to the view's local ones.
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public final void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        // Sets all four frame edges in one call instead of four separate setters.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
