/*
 * Provider whose get returns the map held by MapFactoryBase. The nested builder fixes the value
 * type to ValueProvider4 and passes the expected size up.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class MapProviderFactory<K, V> extends MapFactoryBase implements x95 {
   @Override
   public final Object get() {
      return super.map;
   }

   public MapProviderFactory(LinkedHashMap map) {
      super(map);
   }

   public static final class MapProviderBuilder<K, V> extends MapFactoryBase.Builder<K, V, ValueProvider4<V>> {
      public MapProviderBuilder(int size) {
         super(size);
      }
   }
}
