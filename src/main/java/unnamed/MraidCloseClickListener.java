/*
 * Click listener that closes the MRAIDView given at construction on any click, ignoring which view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.opera.ad.mraid.MRAIDView;

public final class MraidCloseClickListener implements View.OnClickListener {
    public final MRAIDView mraidView;

    public MraidCloseClickListener(MRAIDView mRAIDView) {
        this.mraidView = mRAIDView;
    }

    @Override
    public final void onClick(View v) {
        this.mraidView.close();
    }
}
