/*
 * Deprecated single-method contract for anything that can supply a Uri.
 */
package unnamed;

import android.net.Uri;

@Deprecated
public interface UriProvider {
    @Deprecated
    Uri getUri();
}
