/*
 * One Callable whose kind selects the work. Kind 0 reads a WebView user agent, kind 1 runs a
 * ContextTask with a Context, and any other kind fetches a Bundle from a host's service for a user
 * property name and wraps it in a BundleResult. The two object fields change meaning with kind, so
 * the constructor arguments must match the kind chosen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

public final class MultiTaskCallable implements Callable {
    public final int kind;
    /**
     * Depending on kind, this holds a Play Services Context (kind 0), a Context (kind 1) or a
     * UserPropertyEvent (other kinds).
     */
    public final Object playServicesContext;
    public final Object localContext;

    public MultiTaskCallable(int type, Object localContext, Object playServicesContext) {
        this.kind = type;
        this.localContext = localContext;
        this.playServicesContext = playServicesContext;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return loadUserAgent();
            case 1:
                return ((ContextTask) localContext).run((Context) playServicesContext);
            default: {
                AdHost host = (AdHost) localContext;
                // The service is made ready before its bundle is read.
                host.service.ensureReady();
                Bundle bundle = host.service.getBundle(((UserPropertyEvent) playServicesContext).name);
                return new BundleResult(bundle);
            }
        }
    }

    /**
     * Always kind 0. The first Context becomes the Play Services context and the second the local
     * one, which is the reverse of the order the three-argument constructor takes them.
     */
    public MultiTaskCallable(Context context, Context localContext) {
        this.kind = 0;
        this.playServicesContext = context;
        this.localContext = localContext;
    }

    private String loadUserAgent() {
        SharedPreferences prefs;
        boolean local;
        // Prefers the Play Services context's "admob_user_agent" preferences and falls back to the
        // local context's. Mode 0 is MODE_PRIVATE.
        if (playServicesContext != null) {
            AdLog.info(
                "Attempting to read user agent from Google Play Services.");
            prefs =
                ((Context)
                    playServicesContext)
                    .getSharedPreferences(
                        "admob_user_agent", 0);
            local = false;
        } else {
            AdLog.info(
                "Attempting to read user agent from local cache.");
            prefs =
                ((Context)
                    localContext)
                    .getSharedPreferences(
                        "admob_user_agent", 0);
            local = true;
        }

        String userAgent =
            prefs.getString("user_agent", "");
        // A missing or empty stored value falls back to WebSettings' default agent, which is
        // always read with the local context.
        if (TextUtils.isEmpty(userAgent)) {
            AdLog.info(
                "Reading user agent from WebSettings");
            userAgent = WebSettings.getDefaultUserAgent((Context) localContext);
            // The agent is saved only to the local preferences, never to the Play Services
            // context's.
            if (local) {
                prefs.edit()
                    .putString("user_agent", userAgent)
                    .apply();
                AdLog.info(
                    "Persisting user agent.");
            }
        }

        return userAgent;
    }
}
