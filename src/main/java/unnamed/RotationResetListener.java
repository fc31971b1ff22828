/*
 * Click handler that undoes the crop view's current rotation. It post-rotates h by the negated
 * angle around the centre of a0 and sets h as the image matrix. When y is set, it also refreshes
 * the fragment's angle text from the resulting matrix. Finally it asks the view to wrap the image
 * to the crop bounds, and it does this even when the angle was already zero.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import java.util.Locale;

public final class RotationResetListener implements View.OnClickListener {
	public final CropFragment outer;

	public RotationResetListener(CropFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		var cropImageView0 = this.outer.cropView;
		float currentAngle = -cropImageView0.getCurrentAngle();
		var cropRect = cropImageView0.a0;
		float centerX = cropRect.centerX();
		float centerY = cropRect.centerY();
		if (currentAngle != 0.0) {
			var imageMatrix = cropImageView0.h;
			imageMatrix.postRotate(currentAngle, centerX, centerY);
			cropImageView0.setImageMatrix(imageMatrix);

			var rotationListener = cropImageView0.y;
			if (rotationListener != null) {
				float[] fArr = cropImageView0.f;
				imageMatrix.getValues(fArr);
				// atan2 of the skew and scale entries recovers the rotation in radians, and
				// multiplying by 180/π converts it to degrees.
				float degrees = (float) -(Math.atan2(fArr[Matrix.MSKEW_X], fArr[Matrix.MSCALE_X]) * 57.29577951308232d);
				var rotationTextView = ((CropFragment.CropStateListener) rotationListener).outer.angleView;
				if (rotationTextView != null) {
					rotationTextView.setText(String.format(Locale.getDefault(), "%.1f°", degrees));
				}
			}
		}
		cropImageView0.setImageToWrapCropBounds(true);
	}
}
