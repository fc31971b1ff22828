package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper

import androidx.emoji2.text.a
import androidx.emoji2.text.d
import androidx.emoji2.text.g

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object EmojiLoader {

    /**
     * Counted down once when initialization finishes; a zero count means it is already done.
     */
    val initLatch = CountDownLatch(1)
    var fontFuture: y95<out Typeface>? = null

    /**
     * Initialize EmojiCompat
     * @return whether initializationWorkDone
     */
    fun initEmojiCompat(
        context: Context,
        config: d.c
    ): Boolean {
        if (initLatch.count == 0L) {
            return true
        }

        val initializationWork: () -> Unit = {
            if (initLatch.count != 0L) {
                config.b = true
                d.c(config)
                fontFuture = lb5.b(LatchSupplier(0))
                initLatch.countDown()
            }
        }

        // if we are in main thread, call init directly.
        // if initEmojiCompat is called from main thread,
        // latch await will be blocked for the result of initializationWork function
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initializationWork()
            return true
        } else {
            // Off the main thread, the work is posted to the main thread and this thread waits.
            Handler(Looper.getMainLooper()).post(initializationWork)
        }

        return try {
            // False if initialization didn't finish within five seconds; the posted work still
            // runs later.
            initLatch.await(5, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            false
        }
    }

    fun createEmojiConfig(context: Context): g {
        // Fall back to a font request when no default config is available
        val emojiConfig = a.a(context) ?: run {
            val fileRequest = EmojiFontRequest("Noto Color Emoji Compat")
            g(context, fileRequest)
        }
        // manual load strategy
        emojiConfig.c = 1
        return emojiConfig
    }
}
