/*
 * Callback that receives an H5 ads event as a non-null string.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface OnH5AdsEventListener {

    void onH5AdsEvent(@NonNull String event);
}
