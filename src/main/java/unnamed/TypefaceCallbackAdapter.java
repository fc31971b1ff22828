/*
 * Bridges font-retrieval callbacks to a TypefaceTarget. On success it applies the retrieved
 * typeface, on failure it applies the typeface passed at construction, and after onCancelled it
 * ignores both.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackAdapter extends BaseConfig {

	public final Typeface mTypeface;
	public final FontCallback mListener;
	public boolean mDisposed;

	public TypefaceCallbackAdapter(TypefaceRequestCallback listener,
			Typeface typeface) {
		super(0);
		mTypeface = typeface;
		mListener = listener;
	}

	@Override
	public final void onFontRetrieveFailed(int reason) {
		if (!mDisposed) {
			// mListener must be a TypefaceRequestCallback at runtime; update runs only when
			// applyTypeface returns true.
			TypefaceTarget compat = ((TypefaceRequestCallback) mListener).target;
			if (compat.applyTypeface(mTypeface)) {
				compat.update(false);
			}
		}
	}

	@Override
	public final void onFontRetrieved(Typeface typeface, boolean cached) {
		if (!mDisposed) {
			TypefaceTarget compat = ((TypefaceRequestCallback) mListener).target;
			if (compat.applyTypeface(typeface)) {
				compat.update(false);
			}
		}
	}

	@Override
	public final void onCancelled() {
		mDisposed = true;
	}

	public interface FontCallback {
	}
}
