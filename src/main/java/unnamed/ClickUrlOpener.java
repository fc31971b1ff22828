/*
 * The delegate is fixed in the constructor; handleClick passes it the ClickContext's clickUrl read
 * at click time, so a URL set later on that shared context still counts.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens where a click on an ad view leads: through the ad's click delegate when one is set,
 * otherwise in the app that handles the URL.
 */
public final class ClickUrlOpener {
    public final Context context;
    public final ClickContext clickContext;
    public final AdViewBase adView;
    public final Mapper userAgent;
    public final UrlHandler delegate;

    public ClickUrlOpener(Context context, ClickContext clickContext, UrlHandler clickDelegate, AdViewBase adView, Mapper userAgent) {
        this.context = context;
        this.clickContext = clickContext;
        this.adView = adView;
        this.userAgent = userAgent;
        // A null clickDelegate gets this fallback, so delegate is never null.
        this.delegate = clickDelegate != null ? clickDelegate : new UrlHandler() {
            @Override
            public boolean openUrl(String url) {
                // Null or empty URL: nothing is started and false returned.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // context need not be an Activity; starting an activity from another context
                // requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ClickUrlOpener.this.context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }

    public void handleClick(View view) {
        // Without a ClickContext a click does nothing; openUrl's result is dropped.
        if (clickContext != null) {
            delegate.openUrl(clickContext.clickUrl);
        }
    }
}
