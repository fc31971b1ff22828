package unnamed

import android.app.Application
import android.os.Build
import java.io.File

object ProcessInfo {
    /** This process's name (before API 28, from the kernel's record of the process's command line). */
    @JvmField
    val currentProcess: LazyValue<String> = LazyValue.create {
        if (Build.VERSION.SDK_INT >= 28) Application.getProcessName()
        else File("/proc/self/cmdline").readText().substringBefore('\u0000')
    }
}
