package unnamed

import androidx.lifecycle.LifecycleOwner

/** Hands the view model's one-shot actions to [handler] while [owner] is started. */
fun <A> observeActions(actions: ArrayList<UiActionListener<A>>, owner: LifecycleOwner, handler: (A) -> Unit) {
    actions.observeWithLifecycle(owner, UiActionListener<A> { handler(it) })
}
