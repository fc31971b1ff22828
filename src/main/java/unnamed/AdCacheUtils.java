/*
 * Static helpers for local ad storage and requests. They cover cache folders under the external or
 * internal app cache, and query tagging for URLs that DomainMatcher matches against
 * trustedDomains. They also read and write a private preferences file named ad_config for strings,
 * longs and a retry log, look up installed packages, and unwrap ContextWrapper chains. Cache and
 * preference methods get the application context through AppServices.getAppContext(). loadString
 * does so only when it is given a null context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AdCacheUtils {

    /**
     * Domains checked by appendQueryToUrls. Arrays.asList gives a fixed-size list, so add or
     * remove throws UnsupportedOperationException, though set can replace elements.
     */
    public static final List<String> trustedDomains =
            Arrays.asList("sportsportal.example", "adserver.example", "adsite.example");
    /**
     * Supplier whose get returns Boolean.TRUE on every call.
     */
    public static final java.util.function.Supplier<Object> alwaysTrue =
            new java.util.function.Supplier<Object>() {
                @Override
                public final Object get() {
                    return Boolean.TRUE;
                }
            };
    /**
     * Atomic counter starting at 1, so concurrent increments never return the same value twice.
     */
    public static final AtomicLong requestIdCounter = new AtomicLong(1);
    public static final MissingUrlLog sharedLock = new MissingUrlLog();

    /**
     * Follows getBaseContext through nested ContextWrapper layers until it reaches an
     * ActivityHost. Returns null for a null context or when the chain ends at a Context that is
     * neither an ActivityHost nor a wrapper.
     */
    public static ActivityHost unwrapActivityHost(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ActivityHost) {
            return (ActivityHost) context;
        } else if (context instanceof ContextWrapper) {
            return unwrapActivityHost(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
    /**
     * Prefers the external app cache, unless external storage is both unmounted and removable,
     * then adds the folder named by AppStrings.cacheFolderName. A cacheType outside 1 to 3 makes
     * that call throw, and the catch turns this into null, as it does for any other failure.
     */
    public static File getAdCacheDir(int cacheType) {
        try {
            File cacheDir;
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                cacheDir = null;
            } else {
                cacheDir = AppServices.getAppContext().getExternalCacheDir();
                if (cacheDir != null && !cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
            // Reached when external storage is unusable or getExternalCacheDir returned null;
            // falls back to the internal cache directory.
            if (cacheDir == null) {
                cacheDir = AppServices.getAppContext().getCacheDir();
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }

            File adCacheDir = new File(cacheDir, AppStrings.cacheFolderName(cacheType));
            // mkdir creates only the last path level; its parent is the cache directory handled
            // above.
            if (!adCacheDir.exists()) {
                adCacheDir.mkdir();
            }
            return adCacheDir;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the path of fileName inside the cache folder for cacheType without creating or
     * checking the file. Returns null when getAdCacheDir fails.
     */
    public static File getCacheFile(String fileName, int cacheType) {
        File parentDir = getAdCacheDir(cacheType);
        if (parentDir == null) {
            return null;
        }

        return new File(parentDir.getAbsolutePath() + File.separator + fileName);
    }

    public static ArrayList<String> appendQueryToUrls(String param, String value, List<String> urls) {
        ArrayList<String> result = new ArrayList<>(urls.size());
        for (String url : urls) {
            if (DomainMatcher.matches(url, trustedDomains)) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter(param, value);
                url = builder.build().toString();
            }

            result.add(url);
        }
        return result;
    }
    /**
     * Appends one entry per URL to the value stored under NewCreativeTypeRetryData: url,
     * NewCreativeType, creativeType, NewCreativeType, retryCount, with entries separated by
     * PlaceHolder. With nothing stored, urls [u1, u2], type img and count 3 give
     * u1NewCreativeTypeimgNewCreativeType3PlaceHolderu2NewCreativeTypeimgNewCreativeType3.
     */
    public static void saveRetryData(Context context, List<String> urls, String creativeType, int retryCount) {
        SharedPreferences.Editor editor = getEditor();
        // Read from the same ad_config file the editor writes to, so new entries extend the saved
        // log instead of replacing it.
        String existing = loadString(context, "NewCreativeTypeRetryData");
        for (String url : urls) {
            StringBuilder entry = new StringBuilder();
            entry.append(url);
            entry.append("NewCreativeType").append(creativeType).append("NewCreativeType").append(retryCount);

            if (TextUtils.isEmpty(existing)) {
                existing = entry.toString();
                editor.putString("NewCreativeTypeRetryData", existing);
            } else {
                StringBuilder updated = new StringBuilder(existing).append("PlaceHolder");
                updated.append(entry.toString());
                existing = updated.toString();
                editor.putString("NewCreativeTypeRetryData", existing);
            }
        }
        // Applies all entries at once. With an empty url list nothing is put and the stored value
        // stays as it was.
        editor.apply();
    }
    /**
     * Tries a plain delete first. If that fails, as it does for a non-empty directory, it deletes
     * each child recursively and tries once more. listFiles returns null for a non-directory or on
     * an I/O error, and that ends the attempt.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.delete()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null) {
                return;
            }

            for (File file : files) {
                deleteRecursively(file);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Reads from the private ad_config preferences (mode 0 is MODE_PRIVATE). A null context falls
     * back to the app context, and a missing key yields null.
     */
    public static String loadString(Context context, String key) {
        Context target = context == null ? AppServices.getAppContext() : context;
        return target.getSharedPreferences("ad_config", 0).getString(key, null);
    }


    /**
     * True when PackageManager has info for pkg. NameNotFoundException gives false; other
     * exceptions propagate.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        return packageInfo != null;
    }

    /**
     * Looks up this app's own package and returns its name, or an empty string if any exception is
     * thrown.
     */
    public static String getPackageNameSafe(Context context) {
        String packageName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception ignore) {
        }
        return packageName;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background,
     * without reporting failure.
     */
    public static void saveLong(String key, long value) {
        AppServices.getAppContext().getSharedPreferences("ad_config", 0).
                edit().putLong(key, value).apply();
    }

    public static String extractFileName(String url) {
        if (url == null) {
            return null;
        }

        String decodeUrl = Uri.decode(url);
        if (decodeUrl == null) {
            return null;
        }

        int index = decodeUrl.indexOf('?');
        if (index > 0) {
            decodeUrl = decodeUrl.substring(0, index);
        }

        if (decodeUrl.endsWith("/")) {
            return null;
        }

        index = decodeUrl.lastIndexOf('/') + 1;
        return index > 0 ? decodeUrl.substring(index) : null;
    }
    public static void saveString(String string, String value) {
        AppServices.getAppContext().getSharedPreferences("ad_config", 0)
                .edit()
                .putString(string, value)
                .apply();
    }
    /**
     * Each call opens a new editor; nothing is saved until the caller calls apply or commit on it.
     */
    public static SharedPreferences.Editor getEditor() {
        return AppServices.getAppContext().getSharedPreferences("ad_config", 0).edit();
    }


    /**
     * Returns the current wall-clock time in seconds since the epoch; for example, 12,345 ms gives
     * 12.
     */
    public static long getFarFutureSeconds() {
        // Integer division drops any sub-second part of the current time.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Same walk as unwrapActivityHost, but stops at the first Activity in the getBaseContext
     * chain.
     */
    public static Activity unwrapActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
