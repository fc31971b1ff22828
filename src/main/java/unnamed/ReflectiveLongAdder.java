/*
 * Counts by calling LongAdder.add(1) through reflection. The static initializer resolves the
 * class, its add and sum methods and a public no-argument constructor once. If any step fails, it
 * stores a RuntimeException that every constructor call then throws. Each instance owns one adder,
 * and increment adds one to it.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

// Counter backed by LongAdder, looked up by reflection so the class still loads where it is missing.
public final class ReflectiveLongAdder implements Counter {
    public static final Logger logger = Logger.getLogger(ReflectiveLongAdder.class.getName());

    /**
     * Both are null when the lookup failed, and both are set only when initError is null.
     */
    public static Constructor<?> addConstructor;
    public static Method addMethod;
    public static final RuntimeException initError;
    /**
     * Single argument array shared by every add call, holding a boxed 1.
     */
    public static final Object[] addArgs = new Object[]{1L};

    static {

        RuntimeException error = null;

        Constructor<?> constructor = null;
        Method add = null;
        Throwable failure = null;
        try {
            Class<?> adderClass = Class.forName("java.util.concurrent.atomic.LongAdder");
            add = adderClass.getMethod("add", Long.TYPE);
            // sum is looked up only to confirm that it exists; if it is missing, the lookup fails
            // just as it would for a missing add.
            adderClass.getMethod("sum");
            // If no public no-argument constructor exists, the lookup counts as failed even though
            // nothing was thrown.
            for (Constructor<?> c : adderClass.getConstructors()) {
                if (c.getParameterTypes().length == 0) {
                    constructor = c;
                    break;
                }
            }
        } catch (Throwable e) {
            failure = e;
            logger.log(Level.FINE, "LongAdder can not be found via reflection, this is normal for JDK7 and below", e);
            constructor = null;
        }

        if (failure == null && constructor != null) {
            addConstructor = constructor;
            addMethod = add;
        } else {
            addConstructor = null;
            addMethod = null;
            // When only the constructor was missing, failure is null, so the stored exception has
            // no cause.
            error = new RuntimeException(failure);
        }

        initError = error;
    }

    public final Object adder;

    public ReflectiveLongAdder() {
        // The same exception instance is thrown to every caller.
        if (initError != null)
            throw initError;
        try {
            adder = addConstructor.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void increment() {
        try {
            // An exception thrown by add arrives wrapped in InvocationTargetException and is
            // rethrown unchecked.
            addMethod.invoke(adder, addArgs);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

}
