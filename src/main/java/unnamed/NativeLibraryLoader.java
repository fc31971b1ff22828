/*
 * Looks for a native library file inside the app's installed APKs, the base one first and then any
 * splits. findLibraryInApk returns the first matching zip entry along with its still-open ZipFile,
 * trying ABIs in the order given. listLibraryAbis reports every ABI folder that holds the file
 * across all APKs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibraryLoader implements NativeLibrarySource {

  public static final class ZipLibrary {
    public ZipFile zipFile;
    public ZipEntry zipEntry;
  }

  /**
   * Null is allowed, and any IOException from close is ignored.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Returns null when no APK holds the file. On a hit, the caller owns the returned ZipFile and
   * must close it.
   */
  public static NativeLibraryLoader.ZipLibrary findLibraryInApk(Context context, String[] supportedAbis, String libFileName, LoadLogger logger) {
    String[] paths = getApkPaths(context);
    int i = 0;
    while (true) {
      if (i < paths.length) {
        String apkPath = paths[i];
        int j = 0;
        ZipFile zipFile = null;
        // Up to five attempts to open the APK.
        while (true) {
          // A failed open is retried, up to five tries per APK; if all of them fail, that APK is
          // skipped.
          int j2 = j + 1;
          if (j < 5) {
            try {
              zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
              break;
            } catch (IOException ignored) {
              j = j2;
            }
          } else {
            break;
          }
        }
        if (zipFile != null) {
          int k = 0;
          while (true) {
            int j3 = k + 1;
            if (k < 5) {
              for (String abi : supportedAbis) {
                // Earlier ABIs win. With supportedAbis {"arm64-v8a", "armeabi-v7a"} and
                // "libfoo.so", "lib/arm64-v8a/libfoo.so" is looked up first.
                String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libFileName;
                logger.getClass();
                LoadLogger.log("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                ZipEntry zipEntry = zipFile.getEntry(entryName);
                if (zipEntry != null) {
                  NativeLibraryLoader.ZipLibrary zipLibrary = new NativeLibraryLoader.ZipLibrary();
                  zipLibrary.zipFile = zipFile;
                  zipLibrary.zipEntry = zipEntry;
                  return zipLibrary;
                }
              }
              k = j3;
            } else {
              try {
                // No ABI matched, so this APK's file is closed before moving on to the next path.
                zipFile.close();
              } catch (IOException ignored) {
              }
              break;
            }
          }
        }
        i++;
      } else {
        return null;
      }
    }
  }

  public static String[] listLibraryAbis(Context context, String libraryFileName) {
    // The ABI group excludes the separator, so "lib/x86/libfoo.so" yields "x86" while
    // "lib/x86/sub/libfoo.so" does not match.
    Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryFileName);
    // Because this is a set, an ABI found in several APKs appears once, and the result has no set
    // order.
    HashSet hashSet = new HashSet();
    for (String apkPath : getApkPaths(context)) {
      ZipFile zipFile = null;
      try {
        zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
          Matcher matcher = pattern.matcher(entries.nextElement().getName());
          if (matcher.matches()) {
            hashSet.add(matcher.group(1));
          }
        }
      } catch (IOException ignored) {
      } finally {
        closeQuietly(zipFile);
      }
    }
    return (String[]) hashSet.toArray(new String[hashSet.size()]);
  }

  public static String[] getApkPaths(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String[] split = applicationInfo.splitSourceDirs;
    // With two splits the result holds three paths, with the base sourceDir at index 0.
    if (split != null && split.length != 0) {
      String[] strArr = new String[split.length + 1];
      strArr[0] = applicationInfo.sourceDir;
      System.arraycopy(split, 0, strArr, 1, split.length);
      return strArr;
    }
    return new String[]{applicationInfo.sourceDir};
  }
}
