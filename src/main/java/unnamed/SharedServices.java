/*
 * Holds one process-wide ReflectionFactory and a shared empty KClass array; the factory is chosen
 * once, when the class loads.
 */
package unnamed;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class SharedServices {

    public static final ReflectionFactory factory;
    public static final KClass[] emptyArray = new KClass[0];

    static {
        ReflectionFactory reflectionFactory = null;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // The full reflection implementation is loaded by name when it is on the classpath. If
            // loading or casting fails, the error is swallowed and the plain ReflectionFactory is
            // used.
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | IllegalAccessException | InstantiationException unused) {
        }
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        factory = reflectionFactory;
    }
}
