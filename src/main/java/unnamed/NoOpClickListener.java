/*
 * Click listener whose onClick only reads ScreenConstants.viewType and otherwise does nothing.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		int i = ScreenConstants.viewType;
	}
}
