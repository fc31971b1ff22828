/*
 * Watches a weighted cache of CachedResource entries. weigh supplies each entry's size. When an
 * entry is removed, it is handed to the listener's recycler. The long value is passed straight to
 * ObserverBase.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ChangeNotifier
  extends ObserverBase
  implements ChangeListenerApi
{
  public ChangeListenerApi.Listener listener;
  
  public ChangeNotifier(long paramLong)
  {
    super(paramLong);
  }
  
  @Override
  public final void entryRemoved(@NonNull Object paramObject1, Object paramObject2)
  {
    CacheKey localCacheKey = (CacheKey)paramObject1;
    CachedResource localCachedResource = (CachedResource)paramObject2;
    ChangeListenerApi.Listener localListener = listener;
    // Nothing is recycled while no listener is set or the removed value is null. The listener must
    // be a ResourceEngine, or the cast fails.
    if ((localListener != null) && (localCachedResource != null)) {
      ((ResourceEngine)localListener).recycler.recycle(localCachedResource, true);
    }
  }
  
  @Override
  public final int weigh(Object paramObject)
  {
    CachedResource localCachedResource = (CachedResource)paramObject;
    int i;
    // A null entry is weighed as 1, not 0, so it still counts against the budget.
    if (localCachedResource == null) {
      i = 1;
    } else {
      i = localCachedResource.getSize();
    }
    return i;
  }
}
