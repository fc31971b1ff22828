/*
 * A RecyclerView holder with its own lifecycle registry, whose provider is the parent fragment, so
 * item views can be observed on a lifecycle of their own. The registry starts in CREATED and moves
 * to DESTROYED when the fragment is destroyed. The create and start callbacks do nothing.
 */
package unnamed

import androidx.lifecycle.Lifecycle

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

open class LifecycleViewHolder(parent: Fragment, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val lifecycleOwner = LifecycleRegistry(parent)
    /**
     * This is the same registry as lifecycleOwner under a second name.
     */
    val currentLifecycleOwner = lifecycleOwner

    init {
        // Without this step the registry stays INITIALIZED, and observers added to it would get no
        // onCreate.
        currentLifecycleOwner.currentState = Lifecycle.State.CREATED
        parent.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Ending the item lifecycle together with the fragment lets observers of the item
                // release their work.
                lifecycleOwner.currentState = Lifecycle.State.DESTROYED
            }
        })
    }
}
