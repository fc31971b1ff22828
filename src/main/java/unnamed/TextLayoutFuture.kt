package unnamed

import androidx.core.text.PrecomputedTextCompat
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

/**
 * Processes a message text (emoji) and lays it out off the main thread. Given to
 * AppCompatTextView.setTextFuture, which waits for the result before its next measure.
 */
class TextLayoutFuture(input: Input) : FutureTask<PrecomputedTextCompat>(Callable {
    PrecomputedTextCompat.create(input.processor.process(input.text), input.params)
}) {

    class Input(
        val text: CharSequence,
        val params: PrecomputedTextCompat.Params,
        val processor: EmojiProcessor,
    )

    companion object {
        /** One background thread runs the layouts, in the order the items were bound. */
        val executor: Lazy<Executor> = lazy {
            Executors.newSingleThreadExecutor { runnable ->
                Thread(runnable, "TextLayoutFuture").apply { isDaemon = true }
            }
        }
    }
}
