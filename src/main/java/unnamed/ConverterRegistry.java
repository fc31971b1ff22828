/*
 * Maps each converter's key to that converter in a concurrent map, so a later converter with the
 * same key replaces an earlier one. The default registry holds the standard and shared built-ins.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConverterRegistry {
    public static final ConverterRegistry defaultRegistry = new ConverterRegistry(new BuiltInConverters.Standard(), BuiltInConverters.Shared.INSTANCE);
    public final ConcurrentHashMap handlers = new ConcurrentHashMap<>();

    public ConverterRegistry(Converter... converters) {
        for (final Converter converter : converters) {
            handlers.put(converter.key(), converter);
        }
    }
}
