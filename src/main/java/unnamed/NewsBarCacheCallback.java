/*
 * Completion callback for a news bar load that fills the shared NewsBarCache and releases waiting
 * threads. On a successful, non-empty result it sets the cache expiry from remote config and
 * appends the article items. Otherwise it sets the failed flag. In every case it then clears the
 * loading flag and opens the condition variable.
 */
package unnamed;

import android.os.ConditionVariable;
import android.os.SystemClock;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.opera.app.sports.api.NewsFeedArticle;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NewsBarCacheCallback implements Callback {
  public final AtomicBoolean failed;
  public final AtomicBoolean loading;
  public final ConditionVariable gate;

  public NewsBarCacheCallback(final AtomicBoolean failed, final AtomicBoolean loading,
      final ConditionVariable gate) {
    this.failed = failed;
    this.loading = loading;
    this.gate = gate;
  }

  @Override
  public final void onResult(Object o) {
    final AtomicBoolean f = this.failed;
    final AtomicBoolean p = this.loading;
    final ConditionVariable cv = this.gate;
    NewsBarResult result = (NewsBarResult) o;
    if (result.success && !result.items.isEmpty()) {
      // A non-positive setting means no expiry time (-1)
      long expiry = FirebaseRemoteConfig.getInstance().getLong("news_bar_cache_expiration_minutes");
      // Expiry is measured on the elapsedRealtime clock since boot; a setting of 30 minutes gives
      // the current value plus 1,800,000 ms.
      NewsBarCache.expiresAt = (expiry <= 0)
          ? -1L : (SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(expiry));
      final var news = new ArrayList<NewsFeedArticle>();
      for (final var article : result.items) {
        // Items of any other type are dropped, so the cache receives only NewsFeedArticle entries.
        if (article instanceof NewsFeedArticle) {
          news.add((NewsFeedArticle) article);
        }
      }
      NewsBarCache.articles.addAll(news);
    } else {
      f.set(true);
    }
    // Both flags are written before open, so a thread released from the gate sees the final failed
    // and loading values.
    p.set(false);
    cv.open();
  }
}
