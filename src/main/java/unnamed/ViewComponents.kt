package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

object ViewComponents {
    /**
     * The context a fragment's views are inflated with: it wraps the activity's context and keeps
     * the fragment, until the fragment is destroyed, so views can find the fragment they belong to.
     * Its layout inflater inflates with this context.
     */
    class FragmentContextWrapper(base: Context?, fragment: Fragment) : ContextWrapper(base) {
        constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)

        var fragment: Fragment? = fragment
            private set
        private var inflater: LayoutInflater? = null

        init {
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this.fragment = null
                    inflater = null
                }
            })
        }

        override fun getSystemService(name: String): Any? {
            if (name != Context.LAYOUT_INFLATER_SERVICE) return baseContext.getSystemService(name)
            return inflater ?: (baseContext.getSystemService(name) as LayoutInflater).cloneInContext(this)
                .also { inflater = it }
        }
    }
}
