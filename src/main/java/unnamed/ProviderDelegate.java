/*
 * Supplies a value chosen by kind from a source object and the Application given by
 * contextProvider. Kind 0 yields an ImageRequestManager obtained through Glide for that
 * Application; any other kind yields the default display's metrics. The source is cast to the host
 * type for its kind, so a source of the wrong type fails with ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ProviderDelegate implements ValueProvider4 {

    public final ValueProvider4 contextProvider;
    public final int kind;
    public final Object source;

    public ProviderDelegate(Object source, ValueProvider4 contextProvider, int kind) {
        this.kind = kind;
        this.source = source;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        int kindCopy = this.kind;
        Application context;
        RequestHost origin;
        DisplayHost space;
        Object result;
        Object source = this.source;
        ValueProvider4 contextProvider = this.contextProvider;
        switch (kindCopy) {
            case 0: {
                origin = (RequestHost) source;
                context = (Application) contextProvider.get();
                // getClass only makes a missing source fail with NullPointerException before any
                // work is done.
                origin.getClass();
                // A null Application is checked here, with the message below, before Glide is
                // reached.
                Checks.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                ImageRequestManager requestManager = com.bumptech.glide.a.b(context).f.b(context);
                CompatUtils2.checkProvidesReturnNotNull(requestManager);
                result = requestManager;
                break;
            }
            default: {
                space = (DisplayHost) source;
                Context context2 = (Application) contextProvider.get();
                space.getClass();
                // Each call fills a fresh DisplayMetrics, so the result reflects the display at
                // the time of the call.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context2.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                result = displayMetrics;
                break;
            }
        }
        return result;
    }
}
