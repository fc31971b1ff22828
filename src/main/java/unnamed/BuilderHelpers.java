/*
 * Static one-line wrappers that forward to Android platform APIs: a rounded-corner query on
 * WindowInsets and setters on JobInfo, TrackChangeEvent and ContentInfo builders.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class BuilderHelpers {
    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets) {
        // Asks for the corner at position constant 1; the platform returns null when that corner
        // is not available.
        return windowInsets.getRoundedCorner(1);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // Always passes true; this helper cannot clear the expedited flag.
        builder.setExpedited(true);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String s) {
        builder.setContainerMimeType(s);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
