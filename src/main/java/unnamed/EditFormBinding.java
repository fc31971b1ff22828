/*
 * View binding for a form layout. It holds the root ConstraintLayout, two buttons, two images, and
 * a text input with its layout, and getRoot returns the root.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;
	@NonNull
	public final Button confirmButton;
	@NonNull
	public final Button cancelButton;
	@NonNull
	public final ImageView closeImage;
	@NonNull
	public final TextInputEditText inputField;
	@NonNull
	public final TextInputLayout inputLayout;
	@NonNull
	public final ImageView imageView;
	
	/**
	 * The parameter order differs from the field order. With two Buttons and two ImageViews among
	 * the parameters, swapped arguments still compile, so callers must follow this exact sequence.
	 */
	public EditFormBinding(@NonNull final ConstraintLayout rootView,
	                        @NonNull final ImageView imageView,
	                        @NonNull final Button confirmButton,
	                        @NonNull final TextInputEditText inputField,
	                        @NonNull final TextInputLayout inputLayout,
	                        @NonNull final ImageView closeImage, @NonNull final Button cancelButton) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.confirmButton = confirmButton;
		this.inputField = inputField;
		this.inputLayout = inputLayout;
		this.closeImage = closeImage;
		this.cancelButton = cancelButton;
	}
	
	@NonNull
	@Override
	public View getRoot() {
		return rootView;
	}
}
