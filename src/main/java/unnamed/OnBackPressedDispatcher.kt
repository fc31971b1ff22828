/*
 * Routes back presses to the most recently added enabled callback, or to the fallback Runnable
 * when none is enabled. addCallback appends to a deque and returns a cancellable that removes the
 * callback. addCallbackForOwner ties a callback to a lifecycle so it is added on each start and
 * removed on stop or destroy. When the set of enabled callbacks changes between empty and
 * non-empty, onEnabledChanged is told and, on API 33 and later, the platform callback is
 * registered or unregistered. On API 34 and later, gesture events reach the callback chosen when
 * the gesture started.
 */
package unnamed

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.BackEventCompat
import androidx.activity.Cancellable
import androidx.annotation.RequiresApi
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnBackPressedDispatcher(
    val onBackPressedFallback: Runnable? = null,
    val onEnabledChanged: Consumer<Boolean>? = null,
) {
    /**
     * Ordered oldest first; the last enabled entry handles a back press.
     */
    val callbacks = ArrayDeque<BackPressedCallback>()
    /**
     * Result of the previous updateEnabledCallbacks, kept so only transitions trigger notification
     * and registration.
     */
    var hasEnabledCallbacks = false
    /**
     * Callback fixed at gesture start, so progress, cancel and the final press reach the same one
     * even if enabled states change mid-gesture. It is cleared on invoke and on cancel.
     */
    var activeCallback: BackPressedCallback? = null

    /**
     * Must be set before the enabled state first becomes true; otherwise registration waits until
     * the state flips again.
     */
    var onBackInvokedDispatcher: OnBackInvokedDispatcher? = null
    var onBackInvokedCallback: OnBackInvokedCallback? = null
    /**
     * Tracks registration so register and unregister are each called only on a change.
     */
    var registered = false

    init {
        // API 34+ also receives back progress events; API 33 only gets the final invoke
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Progress and cancel use activeCallback, or the last enabled callback if no
                    // gesture start fixed one. Cancel clears it, and invoke goes through
                    // onBackPressed, which clears it too.
                    OnBackAnimationCallbackHelper.createAnimationCallback(
                        onBackStarted = {
                            activeCallback = callbacks.lastOrNull(BackPressedCallback::isEnabled)
                            activeCallback?.handleOnBackStarted(it)
                        },
                        onBackProgressed = {
                            val callback = activeCallback ?: callbacks.lastOrNull(BackPressedCallback::isEnabled)
                            callback?.handleOnBackProgressed(it)
                        },
                        onBackInvoked = { onBackPressed() },
                        onBackCancelled = {
                            val callback = activeCallback ?: callbacks.lastOrNull(BackPressedCallback::isEnabled)
                            activeCallback = null
                            callback?.handleOnBackCancelled()
                        },
                    )
                } else {
                    OnBackInvokedDispatcherHelper.createCallback(::onBackPressed)
                }
        }
    }

    fun addCallbackForOwner(owner: LifecycleOwner, onBackPressedCallback: BackPressedCallback) {
        val lifecycle = owner.lifecycle
        // A destroyed lifecycle gets nothing: the callback is neither observed nor added.
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return
        }

        // The callback is not put in the deque here. The observer adds it on ON_START, which the
        // lifecycle delivers on addObserver if the owner is already started.
        val cancellable = LifecycleOnBackPressedCancellable(lifecycle, onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks
    }

    /**
     * Adding the same callback twice puts it in the deque twice, each copy with its own
     * cancellable.
     */
    fun addCallback(onBackPressedCallback: BackPressedCallback): OnBackPressedCancellable {
        callbacks.addLast(onBackPressedCallback)
        val cancellable = OnBackPressedCancellable(onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks
        return cancellable
    }

    fun onBackPressed() {
        // Example: with [A enabled, B disabled] and no gesture active, A handles the press. With
        // none enabled the fallback runs, or nothing happens if the fallback is null.
        val callback = activeCallback ?: callbacks.lastOrNull(BackPressedCallback::isEnabled)
        activeCallback = null

        when (callback) {
            null -> onBackPressedFallback?.run()
            else -> callback.handleOnBackPressed()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun updateDispatcherRegistration(enabled: Boolean) {
        // Does nothing while either the dispatcher or the platform callback is null.
        val dispatcher = onBackInvokedDispatcher ?: return
        val callback = onBackInvokedCallback ?: return

        when {
            enabled && !registered -> {
                OnBackInvokedDispatcherHelper.registerCallback(dispatcher, 0, callback)
                registered = true
            }
            !enabled && registered -> {
                OnBackInvokedDispatcherHelper.unregisterCallback(dispatcher, callback)
                registered = false
            }
        }
    }

    fun updateEnabledCallbacks() {
        // Example: going from no enabled callbacks to one notifies onEnabledChanged(true) and
        // registers. Enabling a second callback changes nothing, since the flag stays true.
        val hadEnabledCallbacks = hasEnabledCallbacks
        val hasEnabledCallbacks = callbacks.any(BackPressedCallback::isEnabled)
        this.hasEnabledCallbacks = hasEnabledCallbacks

        if (hasEnabledCallbacks != hadEnabledCallbacks) {
            onEnabledChanged?.accept(hasEnabledCallbacks)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                updateDispatcherRegistration(hasEnabledCallbacks)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    object OnBackInvokedDispatcherHelper {
        fun createCallback(onBackInvoked: () -> Unit): OnBackInvokedCallback = BackCallback(onBackInvoked)

        /**
         * Arguments are typed Any and cast to the platform types, so any other object throws
         * ClassCastException.
         */
        fun registerCallback(dispatcher: Any, priority: Int, callback: Any) {
            (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(priority, callback as OnBackInvokedCallback)
        }

        fun unregisterCallback(dispatcher: Any, callback: Any) {
            (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
        }
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    object OnBackAnimationCallbackHelper {
        fun createAnimationCallback(
            onBackStarted: (BackEventCompat) -> Unit,
            onBackProgressed: (BackEventCompat) -> Unit,
            onBackInvoked: () -> Unit,
            onBackCancelled: () -> Unit,
        ): OnBackInvokedCallback {
            // Each platform BackEvent is wrapped in BackEventCompat before it reaches the lambdas.
            return object : OnBackAnimationCallback {
                override fun onBackStarted(backEvent: BackEvent) = onBackStarted(BackEventCompat(backEvent))
                override fun onBackProgressed(backEvent: BackEvent) = onBackProgressed(BackEventCompat(backEvent))
                override fun onBackInvoked() = onBackInvoked.invoke()
                override fun onBackCancelled() = onBackCancelled.invoke()
            }
        }
    }

    inner class OnBackPressedCancellable(
        val callback: BackPressedCallback
    ) : Cancellable {
        /**
         * ArrayDeque.remove drops only the first matching entry. A callback that is mid-gesture is
         * told the gesture was cancelled, and its enabledChangedCallback runs once to refresh the
         * enabled state before being cleared.
         */
        override fun cancel() {
            callbacks.remove(callback)
            if (activeCallback == callback) {
                callback.handleOnBackCancelled()
                activeCallback = null
            }
            callback.removeCancellable(this)
            callback.enabledChangedCallback?.invoke()
            callback.enabledChangedCallback = null
        }
    }

    inner class LifecycleOnBackPressedCancellable(
        val lifecycle: Lifecycle,
        val callback: BackPressedCallback
    ) : LifecycleEventObserver, Cancellable {
        /**
         * Set on each ON_START from addCallback; null before the first start and after cancel.
         */
        var cancellable: OnBackPressedCancellable? = null

        init {
            // Registering here means the lifecycle's catch-up events can call onStateChanged
            // during construction.
            lifecycle.addObserver(this)
        }

        /**
         * Stops observing, detaches from the callback, and removes the callback from the deque if
         * the last start added it.
         */
        override fun cancel() {
            lifecycle.removeObserver(this)
            callback.removeCancellable(this)
            cancellable?.cancel()
            cancellable = null
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Each start adds the callback again and each stop removes it, so it only takes
                // part while the owner is started.
                Lifecycle.Event.ON_START -> cancellable = addCallback(callback)
                Lifecycle.Event.ON_STOP -> cancellable?.cancel()
                Lifecycle.Event.ON_DESTROY -> cancel()
                else -> Unit
            }
        }
    }
}
