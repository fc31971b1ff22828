/*
 * An open base class whose seven lifecycle callbacks all have empty bodies. A subclass overrides
 * only the activity events it reacts to and inherits no-ops for the rest.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Can be used instead of [Application.ActivityLifecycleCallbacks] interface
 * to implement only the needed methods
 */
public open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * Empty body, so savedInstanceState is ignored unless a subclass overrides this method.
     */
    public override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    public override fun onActivityStarted(activity: Activity) {}
    public override fun onActivityResumed(activity: Activity) {}
    public override fun onActivityPaused(activity: Activity) {}
    public override fun onActivityStopped(activity: Activity) {}
    public override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    public override fun onActivityDestroyed(activity: Activity) {}
}
