/*
 * Stores the application context derived from the given context, after checking both the input and
 * the result for null.
 */
package unnamed;

import android.content.Context;

public final class ApplicationContextHolder {
    public final Context appContext;

    public ApplicationContextHolder(Context context) {
        NullChecks.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        NullChecks.checkNotNull(applicationContext);
        appContext = applicationContext;
    }
}
