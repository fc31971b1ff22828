/*
 * Loads a Typeface for a font request, either a downloadable provider font or a font bundled in
 * resources, and caches successful loads. A provider request first tries an installed family with
 * the requested name. Failing that, it checks a provider cache keyed by identifier and style flag,
 * then either fetches synchronously, fetches on a shared executor with a timeout, or passes the
 * request to ResultEvent.fetch. Resource requests go to an SDK-specific implementation chosen once
 * in the static initializer. Provider results reach the caller through FontCallback, via a
 * dispatcher bound to the main looper.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Helper for accessing features in {@link Typeface}.
 */
public final class FontLoader {

    /**
     * Chosen once per process by SDK level, and every resource font goes through it.
     */
    public static final FontLoaderImpl impl;

    /**
     * Created with size 16 and keyed by cacheKey; it is only written at the end of loadFont, after
     * a non-null load.
     */
    public static final SimpleCache<String, Typeface> cache = new SimpleCache<>(16);

    static {
        // Levels are checked from newest to oldest. For example, SDK 28 fails the first test and
        // gets ImplApi28. Below 26, ImplApi24 is used only on 24 or 25 and only when its
        // reflective method was found; otherwise ImplBase is used.
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            impl = new ImplApi29();
        } else if (sdk >= 28) {
            impl = new ImplApi28();
        } else if (sdk >= 26) {
            impl = new ImplApi26();
        } else if (sdk < 24 || ImplApi24.availableMethod == null) {
            impl = new ImplBase();
        } else {
            impl = new ImplApi24();
        }
    }

    public static Typeface loadFont(
            @NonNull Context context,
            @NonNull FontEntries.FontRequest font, @NonNull Resources resources,
            int resId, String filepath,
            int code,
            int flag,
            ResourcesCompatKt.FontResultCallback resCallback,
            boolean asyncIfAbsent) {

        Typeface result = null;

        if (font instanceof FontEntries.ProviderFontRequest) {
            FontEntries.ProviderFontRequest providerFont = (FontEntries.ProviderFontRequest) font;
            final String missingFontFamily = providerFont.familyName;
            Typeface fallbackTypeface;
            // A missing or empty family name skips the installed-font check.
            if (missingFontFamily != null && !missingFontFamily.isEmpty()) {
                fallbackTypeface = Typeface.create(missingFontFamily, Typeface.NORMAL);
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                // A family that resolves to the same face as the default is treated as not
                // installed.
                if (fallbackTypeface != null && !fallbackTypeface.equals(defaultTypeface)) {
                    // use the font family as a fallback, if found and it differs from the default
                } else {
                    // otherwise fall through to the provider request
                    fallbackTypeface = null;
                }
            } else {
                fallbackTypeface = null;
            }

            // A found installed family is returned at once and is not put in the resource cache
            // below.
            if (fallbackTypeface != null) {
                if (resCallback != null) {
                    resCallback.onInitialSuccess(fallbackTypeface);
                }
                return fallbackTypeface;
            } else {
                // With asyncIfAbsent, the request's strategy must be 0 to take the cached path;
                // without it, the cached path is taken only when no callback was given. Example:
                // asyncIfAbsent false and resCallback null give allowUpdate true and timeout -1,
                // which is a blocking load.
                boolean allowUpdate = asyncIfAbsent ? providerFont.strategy == 0 : resCallback == null;
                // -1 means waiting without a limit; only asyncIfAbsent callers use the request's
                // own timeout.
                int timeout = asyncIfAbsent ? providerFont.timeout : -1;
                // Provider callbacks are posted to the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                FontCallback cb = new FontCallback();
                cb.callback = resCallback;
                CallbackDispatcher provider = new CallbackDispatcher(cb, handler);
                ProviderInfo info = providerFont.providerInfo;
                if (allowUpdate) {
                    // Provider cache key made from the identifier and the flag; for example,
                    // identifier abc and flag 1 give abc-1.
                    String key = info.identifier + "-" + flag;

                    // Check cache first synchronously
                    Typeface typeface = ResultEvent.cache.get(key);
                    if (typeface != null) {
                        // A cache hit still notifies the callback later on the main handler, while
                        // the typeface is returned right away.
                        handler.post(new DispatchRunnable(cb, typeface));
                        result = typeface;
                    } else {
                        if (timeout == -1) {
                            // Blocks the calling thread until the typeface is created, then
                            // dispatches the result to the callback.
                            ResultEvent.Result resultStatus = ResultEvent.createTypeface(key, context, info, flag);
                            provider.dispatch(resultStatus);
                            result = resultStatus.typeface;
                        } else {
                            var associateByRequest = new AsyncLoadCallable(key, context, info, flag);
                            try {
                                // The load runs on ResultEvent.executor, and the caller waits at
                                // most timeout milliseconds for it.
                                Future create = ResultEvent.executor.submit(associateByRequest);
                                ResultEvent.Result typefaceResult = null;
                                try {
                                    typefaceResult = (ResultEvent.Result) create.get(timeout, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    // An exception inside the load task reaches the caller of
                                    // loadFont as an unchecked exception.
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException e) {
                                    // A timeout is rethrown as InterruptedException, so the outer
                                    // catch handles interruption and timeout alike.
                                    throw new InterruptedException("timeout");
                                }
                                provider.dispatch(typefaceResult);
                                result = typefaceResult.typeface;
                            } catch (InterruptedException e) {
                                // On timeout or interruption, the listener receives code -3
                                // through the handler and the result stays null.
                                provider.handler.post(new ShowRunnable(provider.listener, -3));
                            }
                        }
                    }
                } else {
                    // When allowUpdate is false, the request goes to ResultEvent.fetch with the
                    // dispatcher, and its return value becomes the result.
                    result = ResultEvent.fetch(context, info, flag, null, provider);
                }
            }
        } else {
            // Any request that is not a ProviderFontRequest is cast to ResourceFontRequest, and
            // another subtype would throw ClassCastException.
            result = impl.loadResourceFont(context, (FontEntries.ResourceFontRequest) font, resources, flag);
            // Resource loads notify the callback synchronously, with -3 as the failure code.
            if (resCallback != null) {
                if (result != null) {
                    resCallback.onInitialSuccess(result);
                } else {
                    resCallback.onInitialFailure(-3);
                }
            }
        }

        // Every non-null result, from a provider or from resources, is cached under the
        // resource-based key.
        if (result != null) {
            cache.put(cacheKey(resources, resId, filepath, code, flag), result);
        }

        return result;
    }

    /**
     * Joins the resource package, file path, code, resource id and flags with dashes; for example,
     * package p, path f, code 0, id 5 and flags 1 give p-f-0-5-1. An unknown resource id makes
     * getResourcePackageName throw.
     */
    public static String cacheKey(Resources resources, int resId, String filepath, int code,
                                  int flags) {
        String packageName = resources.getResourcePackageName(resId);
        return packageName + "-" + filepath + "-" + code + "-" + resId + "-" + flags;
    }

    /**
     * Forwards provider success and failure to the caller's callback, and ignores them when no
     * callback was set.
     */
    public static final class FontCallback extends TypefaceRequestCallback {
        public ResourcesCompatKt.FontResultCallback callback;

        @Override
        public final void onFailure(int reason) {
            ResourcesCompatKt.FontResultCallback callback = this.callback;
            if (callback != null) {
                callback.onFailure(reason);
            }
        }

        @Override
        public final void onSuccess(@NonNull Typeface typeface) {
            ResourcesCompatKt.FontResultCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(typeface);
            }
        }
    }
}
