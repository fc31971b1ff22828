/*
 * Factory that builds a new ImageUploader on each get call. The dispatchers, ContentResolver and
 * TrafficRouting are fetched from their providers at that moment. The HTTP call factory is not
 * fetched; it is passed as a dagger Lazy built from its provider.
 */
package unnamed;

import javax.inject.Provider;
import android.content.ContentResolver;
import dagger.Lazy;

public final class ImageLoaderFactory
  implements BindingFactory
{
  public final Provider<HttpCall.Factory> callFactoryProvider;
  public final Provider<CoroutineDispatchers> dispatchersProvider;
  public final Provider<ContentResolver> contentResolverProvider;
  public final Provider<TrafficRouting> routingProvider;
  
  public ImageLoaderFactory(Provider<HttpCall.Factory> param1, Provider<CoroutineDispatchers> param2, Provider<ContentResolver> param3, Provider<TrafficRouting> param4)
  {
    callFactoryProvider = param1;
    dispatchersProvider = param2;
    contentResolverProvider = param3;
    routingProvider = param4;
  }
  
  @Override
  public final Object get()
  {
    // Here only a Lazy wrapper is built, and callFactoryProvider.get is not called.
    Lazy localLazy = LazyProviders.lazyOf(callFactoryProvider);
    CoroutineDispatchers localCoroutineDispatchers = (CoroutineDispatchers)dispatchersProvider.get();
    ContentResolver localContentResolver = (ContentResolver)contentResolverProvider.get();
    TrafficRouting localTrafficRouting = (TrafficRouting)routingProvider.get();
    return new com.opera.hype.image.ImageUploader(localLazy, localCoroutineDispatchers, localContentResolver, localTrafficRouting);
  }
}
