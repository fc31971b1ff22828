package unnamed;

import android.content.ContentResolver;

/**
 * Each get() builds a new ImageUploader from the four providers.
 */
public final class ImageLoaderFactory
  implements BindingFactory
{
  public final ValueProvider<HttpCall.Factory> callFactoryProvider;
  public final ValueProvider<CoroutineDispatchers> dispatchersProvider;
  public final ValueProvider<ContentResolver> contentResolverProvider;
  public final ValueProvider<TrafficRouting> routingProvider;
  
  public ImageLoaderFactory(ValueProvider<HttpCall.Factory> param1, ValueProvider<CoroutineDispatchers> param2, ValueProvider<ContentResolver> param3, ValueProvider<TrafficRouting> param4)
  {
    callFactoryProvider = param1;
    dispatchersProvider = param2;
    contentResolverProvider = param3;
    routingProvider = param4;
  }
  
  @Override
  public final Object get()
  {
    // The call factory is wrapped in a Lazy, so it is not obtained here. The other three
    // dependencies are resolved immediately on every get().
    Lazy localLazy = LazyProviders.lazyOf(callFactoryProvider);
    CoroutineDispatchers localCoroutineDispatchers = (CoroutineDispatchers)dispatchersProvider.get();
    ContentResolver localContentResolver = (ContentResolver)contentResolverProvider.get();
    TrafficRouting localTrafficRouting = (TrafficRouting)routingProvider.get();
    return new com.opera.hype.image.ImageUploader(localLazy, localCoroutineDispatchers, localContentResolver, localTrafficRouting);
  }
}
