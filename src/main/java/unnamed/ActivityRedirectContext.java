/*
 * Wraps a Context so that activity launches made through it go to the AdActivity held in the
 * owning AdPlayer's weak reference. The wrapped context is used only when no such activity is
 * attached.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.opera.ad.interstitial.AdActivity;

public final class ActivityRedirectContext extends ContextWrapper
{
    public final AdPlayer owner;
    
    public ActivityRedirectContext(final Context context, final AdPlayer owner) {
        super(context);
        this.owner = owner;
    }
    
    // Starts activities from the ad activity while one is attached
    @Override
    public final void startActivity(final Intent intent) {
        if (this.owner.activityRef != null && this.owner.activityRef.get() != null) {
            final AdActivity adActivity = (AdActivity) this.owner.activityRef.get();
            // If the attached activity is finishing, no launch happens, and the wrapped context is
            // not used in its place.
            if (!adActivity.isFinishing()) {
                adActivity.startActivity(intent);
            }
        }
        else {
            super.startActivity(intent);
        }
    }
}
