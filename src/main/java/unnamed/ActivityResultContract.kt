/*
 * Defines a contract that turns an input into an Intent and parses the returned result code and
 * Intent into an output; getSynchronousResult returns null unless overridden.
 */
package unnamed

import android.content.Intent
import java.io.Serializable

abstract class ActivityResultContract<I : Any?, O : Any?> {
    abstract fun createIntent(context: ContractContext, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
    open fun getSynchronousResult(context: ContractContext, input: I): SynchronousResult<O>? = null

    class SynchronousResult<T>(value: Serializable?) {
        /**
         * The cast is unchecked, so a value of the wrong type fails only where it is later used as
         * T.
         */
        @Suppress("UNCHECKED_CAST")
        val value: T = value as T
    }
}
