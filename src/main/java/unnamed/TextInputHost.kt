package unnamed

import java.util.concurrent.atomic.AtomicReference

class TextInputHost(
    platformTextInputService: PlatformTextInputService
) {
    init {
        // The reference is created but not kept.
        AtomicReference<Any?>(null)
    }
}
