/*
 * Base for an object that hosts fragments for a FragmentActivity. It keeps the activity, which
 * also serves as its context, creates a Handler, and owns a HostFragmentManager. Subclasses supply
 * the host, the inflater, the destruction hook, the prefix check and the dump.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.PrintWriter

abstract class FragmentHostBase<H>(
    activity: FragmentActivity
) : FragmentViewContainer() {
    abstract val host: FragmentActivity
    @JvmField
    val activity: Activity
    @JvmField
    val context: Context
    abstract val layoutInflater: LayoutInflater
    @JvmField
    val handler: Handler
    val helper = HostFragmentManager()

    init {
        this.activity = activity
        this.context = activity
        // A Handler built with no looper binds to the constructing thread's looper, so the host
        // must be created on a thread that has one.
        this.handler = Handler()
    }

    abstract fun onHostDestroyed()

    abstract fun isSupportedFragmentPrefix(prefix: String): Boolean

    abstract fun dump(writer: PrintWriter, args: Array<String>?)

    fun startActivityForFragment(fragment: Fragment, intent: Intent, rc: Int, options: Bundle?) {
        // Any request code other than -1 throws here; with -1 the intent and options go straight
        // to ContextUtils.startActivity.
        if (rc != -1) {
            throw IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host")
        }
        ContextUtils.startActivity(context, intent, options)
    }
}
