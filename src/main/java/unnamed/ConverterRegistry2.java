/*
 * Maps triples of classes to Converter2 instances, with a catch-all converter built over Object
 * for every type slot. register synchronizes on the map itself, so concurrent registrations are
 * serialized.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterRegistry2 {

    /**
     * Catch-all entry: every class slot is Object, and its single path uses a DefaultTransform
     * with an empty list and a null last argument.
     */
    public static final Converter2<?, ?, ?> DEFAULT_CONVERTER =
            new Converter2<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(new ConverterPath<>(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new DefaultTransform(),
                            null)),
                    null);

    public final ArrayMap2<MultiClassKey, Converter2<?, ?, ?>>
            converters = new ArrayMap2<>();
    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();

    /**
     * Registers a converter for the given classes; a null converter maps to the default one.
     */
    public final void register(
            Class<?> firstClass,
            Class<?> secondClass,
            Class<?> thirdClass,
            Converter2<?, ?, ?> converter
    ) {
        synchronized (converters) {
            // The key is built from all three classes, so a converter is found again only under
            // the same triple.
            converters.put(new MultiClassKey(firstClass, secondClass, thirdClass),
                    converter == null ? DEFAULT_CONVERTER : converter);
        }
    }
}
