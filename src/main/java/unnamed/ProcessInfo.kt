package unnamed

import android.app.Application

object ProcessInfo {
    /** This process's name. */
    @JvmField
    val currentProcess: LazyValue<String> = LazyValue.create { Application.getProcessName() }
}
