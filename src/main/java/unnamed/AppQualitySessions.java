/*
 * Records an App Quality Sessions id against a crash session by creating an empty marker file
 * named "aqs." plus that id in the session's storage from FileStore. A failure to create the file
 * is only logged.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public final class AppQualitySessions {
    public static final SessionFileFilter sessionFileFilter = new SessionFileFilter(0);
    public static final SessionFileComparator sessionFileComparator = new SessionFileComparator(1);
    public final FileStore fileStore;
    public String sessionId;
    public String aqsSessionId;

    public AppQualitySessions(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public static void persistAppQualitySessionId(FileStore fileStore, String sessionId, String aqsSessionId) {
        // If either id is null, nothing is written. For example, ids "s1" and "abc" create the
        // file "aqs.abc" for session "s1".
        if (sessionId == null || aqsSessionId == null) {
            return;
        }
        try {
            fileStore.getSessionFile(sessionId, "aqs." + aqsSessionId).createNewFile();
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
        }
    }
}
