package unnamed

import androidx.lifecycle.Lifecycle

import android.view.View

import androidx.fragment.app.g
import androidx.recyclerview.widget.RecyclerView

open class LifecycleViewHolder(parent: g, itemView: View) : RecyclerView.c0(itemView) {
    /**
     * Each holder gets its own lifecycle registry, set to CREATED at construction.
     */
    val lifecycleOwner = LifecycleRegistry(parent)
    val currentLifecycleOwner = lifecycleOwner

    init {
        currentLifecycleOwner.setCurrentState(Lifecycle.LifecycleState.CREATED)
        parent.getLifecycle().addObserver(object : LifecycleCallbacks {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
            }

            // Only parent destruction is forwarded; parent start never moves the holder past
            // CREATED.
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleOwner.setCurrentState(Lifecycle.LifecycleState.DESTROYED)
            }
        })
    }
}
