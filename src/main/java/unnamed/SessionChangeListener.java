/*
 * Keeps two ids in an AppQualitySessions store, a session id and an App Quality Sessions id, and
 * rewrites both to the file store when either one changes. Both update paths lock the store, so
 * each persist call sees a matching pair.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SessionChangeListener implements SessionObserver {

  public final CollectionSettings sessionSource;
  public final AppQualitySessions sessionStore;

  public SessionChangeListener(
      CollectionSettings sessionSource, FileStore fileStore) {
    this.sessionSource = sessionSource;
    this.sessionStore = new AppQualitySessions(fileStore);
  }

  @Override
  public boolean isDataCollectionEnabled() {
    return sessionSource.isCollectionEnabled();
  }

  @Override
  public void onSessionChanged(@NonNull SessionObserver.ChangedSession sessionDetails) {
    String message = "App Quality Sessions session changed: " + sessionDetails;
    // Never taken; debug logging is disabled.
    if (0 != 0) {
      Log.d("FirebaseCrashlytics", message, null);
    }
    AppQualitySessions store = sessionStore;
    String appQualitySessionId = sessionDetails.sessionId;
    synchronized (store) {
      // Repeated notifications with the same id cause no write.
      if (!Objects.equals(store.appQualitySessionId, appQualitySessionId)) {
        AppQualitySessions.persist(store.fileStore, store.sessionId, appQualitySessionId);
        store.appQualitySessionId = appQualitySessionId;
      }
    }
  }

  public final void updateSessionId(String sessionId) {
    AppQualitySessions store = sessionStore;
    synchronized (store) {
      if (!Objects.equals(store.sessionId, sessionId)) {
        // Persists the new id with the current App Quality id before updating the field; if
        // persist throws, the stored id stays old.
        AppQualitySessions.persist(store.fileStore, sessionId, store.appQualitySessionId);
        store.sessionId = sessionId;
      }
    }
  }
}
