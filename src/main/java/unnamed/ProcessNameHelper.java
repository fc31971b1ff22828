/*
 * Finds the current process's name and caches it in a static field. From Android P the platform
 * call supplies the name. On older versions the code reads the first line of /proc/<pid>/cmdline,
 * and StrictMode disk reads are allowed only while the file is opened.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcessNameHelper {
    public static String processName;
    public static int processId;

    /**
     * Returns the current process name, or null if it cannot be read.
     */
    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
                return processName;
            }

            // A processId of 0 means the pid has not been fetched yet; once fetched, the pid is
            // cached like the name.
            if (processId == 0) {
                processId = android.os.Process.myPid();
            }

            String n = null;
            if (processId > 0) {
                BufferedReader reader = null;
                try {
                    String filename = "/proc/" + processId + "/cmdline";
                    StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(filename));
                    } finally {
                        // The saved policy is restored even if opening the file throws, so the
                        // thread keeps its original checks afterwards.
                        StrictMode.setThreadPolicy(savedPolicy);
                    }
                    n = reader.readLine().trim();
                } catch (IOException ignored) {
                } finally {
                    IoUtils.closeQuietly(reader);
                }
            }
            // A failed read stores null, so the next call tries again.
            processName = n;
        }
        return processName;
    }

}
