/*
 * A coroutine exception handler that, only on Android API levels 26 and 27, forwards an exception
 * to the uncaught-exception pre-handler that Thread exposes there through reflection. The
 * reflective lookup runs once, and its result is cached in a volatile field. On other API levels,
 * or when the method is missing, is not public static, or returns no handler, the method returns
 * without passing the exception on.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ReflectiveExceptionHandler extends AbstractCoroutineContextElement implements CoroutineErrorHandler {
    // Holds `this` until the platform pre-handler lookup has run, then the found method or null.
    private volatile Object _preHandler;

    public ReflectiveExceptionHandler() {
        super(CoroutineErrorHandler.Key.INSTANCE);
        this._preHandler = this;
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method method;
        // API levels below 26 and from 28 up return at once, without touching the cache.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object obj = this._preHandler;
        // A field still holding `this` marks a lookup not yet done, so a cached null can mean the
        // method was not found.
        if (obj != this) {
            method = (Method) obj;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // The method is invoked with a null receiver and from outside Thread, so a
                // non-static or non-public method is treated as absent.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable unused) {
                method = null;
            }
            // Caches the result, including null, so later calls skip the reflective lookup.
            this._preHandler = method;
        }
        Object invoke = method != null ? method.invoke(null, new Object[0]) : null;
        // Anything the pre-handler getter returns that is not an UncaughtExceptionHandler, null
        // included, is ignored.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
