/*
 * Binding that holds a StylingLinearLayout root and two wb3 views named left and right; getRoot
 * returns the root layout.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.opera.android.theme.customviews.StylingLinearLayout;

public final class StylingLayoutBinding implements RootViewHolder {
	@NonNull
	public final StylingLinearLayout rootView;
	
	@NonNull
	public final wb3 left;
	@NonNull
	public final wb3 right;
	
	/**
	 * The three views are stored exactly as passed, and no lookups happen here.
	 */
	public StylingLayoutBinding(@NonNull final StylingLinearLayout rootView, @NonNull final wb3 left, @NonNull final wb3 right) {
		this.rootView = rootView;
		this.left = left;
		this.right = right;
	}
	
	@NonNull
	@Override
	public View getRoot() {
		return rootView;
	}
}
