package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.async as startAsync

// R8 had merged library code into this class as well: kotlin-reflect's visibility error reporter,
// Glide's pass-through transcoder, and kotlinx-coroutines internals (runBlocking, withContext,
// yield, CompletableDeferred, DataStore scope, GMS task results). Nothing of the app calls those,
// so they were dropped; the real libraries hold them. The helpers below use the real coroutines API.
class ProgramUtils {

    companion object {

        @JvmStatic
        fun createJob(): Job = SupervisorJob()

        @JvmStatic
        fun <T> async(
            scope: CoroutineScope,
            context: CoroutineContext = EmptyCoroutineContext,
            block: suspend CoroutineScope.() -> T
        ): Deferred<T> = scope.startAsync(context, CoroutineStart.DEFAULT, block)

        @JvmStatic
        fun computeScale(
            sourceWidth: Int, sourceHeight: Int,
            targetWidth: Int, targetHeight: Int,
            scaleMode: ScaleMode
        ): Double {
            // Uses the per-axis ratios. For a 200x100 source and a 100x100 target the ratios are
            // 0.5 and 1.0, so FIT_INSIDE gives 0.5 and FIT_OUTSIDE gives 1.0. A zero source side
            // gives Infinity or NaN, not an exception.
            return when (scaleMode) {
                ScaleMode.FIT_INSIDE -> min(
                    targetWidth.toDouble() / sourceWidth,
                    targetHeight.toDouble() / sourceHeight
                )
                ScaleMode.FIT_OUTSIDE -> max(
                    targetWidth.toDouble() / sourceWidth,
                    targetHeight.toDouble() / sourceHeight
                )
            }
        }

        @JvmStatic
        /* First-commit lines of library code dropped from this class, kept out of the build:
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                var c = input.byteAt(i).toInt()
                val escaped = when (c) {
                    '"'.code  -> "\\\""
                    '\''.code -> "\\'"
                    '\\'.code -> "\\\\"
                    7         -> "\\a"
                    8         -> "\\b"
                    9         -> "\\t"
                    10        -> "\\n"
                    11        -> "\\v"
                    12        -> "\\f"
                    13        -> "\\r"
                    else      -> {
                        // Non-printable bytes are written as a three-digit octal escape.
                        if (c < 32 || c > 126) {
                            builder.append('\\')
                            builder.append(((c ushr 6 and 3) + 48).toChar())
                            builder.append(((c ushr 3 and 7) + 48).toChar())
                            c = (c and 7) + 48
                        }
                        builder.append(c.toChar())
                        // The byte was already written, so skip the shared append of `escaped`.
                        continue
                    }
                }
                builder.append(escaped)
            }
            return builder.toString()
        }

        @JvmStatic
        */
        fun findMentionBefore(cursorPosition: Int, inputText: CharSequence): String? {
            // Scans backwards from the character before the cursor. With "hi @bob" and cursor 7
            // the result is "bob". A bare "@" before the cursor gives "". Whitespace before any
            // '@', a cursor of 0, or a cursor past the end all give null.
            if (cursorPosition <= 0 || cursorPosition > inputText.length) return null

            val builder = StringBuilder()
            for (i in cursorPosition - 1 downTo 0) {
                val char = inputText[i]
                if (char == '@') return builder.reverse().toString()
                if (char.isWhitespace()) return null
                builder.append(char)
            }

            return null
        }

        @JvmStatic
        fun launchCoroutine(
            scope: CoroutineScope,
            context: CoroutineContext = EmptyCoroutineContext,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            block: suspend CoroutineScope.() -> Unit
        ): Job = scope.launch(context, start, block)
    }
}
