package unnamed

import java.lang.ref.WeakReference
import java.util.function.Consumer

/** The main activity's action on each cached ad controller; kind 21 lets go of the idle ones when the app stops. */
class LoaderAction(private val kind: Int) : Consumer<WeakReference<AdProviderBase>> {
    override fun accept(ref: WeakReference<AdProviderBase>) {
        when (kind) {
            // A cleared entry is removed the next time its key is looked up (AdsFacade.getCachedController).
            21 -> {
                val controller = ref.get()
                if (controller != null && !controller.isLoading && !controller.isReady) ref.clear()
            }
        }
    }
}
