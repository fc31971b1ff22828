/*
 * Holds unrelated static helpers: a display mode name, a Room query bind, an indexed read from a
 * list's end, class name appending, and formatting with a cut-down argument array.
 */
package unnamed

import androidx.room.RoomSQLiteQuery

import android.os.CancellationSignal
import java.util.ArrayList
import kotlin.jvm.internal.ReflectionFactory
import kotlin.jvm.internal.Intrinsics

object MiscUtils2 {

    @JvmStatic
    fun displayModeName(displayMode: Int): String {
        return when (displayMode) {
            1 -> "FULLSCREEN"
            2 -> "DIALOG"
            3 -> "ILLEGAL"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun startCancellableOp(query: RoomSQLiteQuery, containerId: Int, value: Long): CancellationSignal {
        // Binds value at position containerId; the returned signal is new and not attached to the
        // query.
        query.bindLong(containerId, value)
        return CancellationSignal()
    }

    @JvmStatic
    fun <T> arrayDequeue_getLast(
        array: ArrayList<T?>,
        elementsFromEnd: Int,
    ): T? {
        // Counts from 1, so size 5 with elementsFromEnd 1 gives index 4, the last element; 0 or
        // more than size is out of range.
        val index = array.size - elementsFromEnd
        return array[index]
    }

    @JvmStatic
    fun appendClassName(
        factory: ReflectionFactory,
        javaClass: Class<*>,
        dst: StringBuilder,
    ): String {
        val kClass = factory.getOrCreateKotlinClass(javaClass)
        dst.append(kClass)
        return dst.toString()
    }

    @JvmStatic
    fun formatArgs(
        args: Array<*>,
        count: Int,
        format: String,
        expression: String,
    ): String {
        // Keeps the first count args and pads with null past args.size, so 3 args with count 2
        // format only two.
        val trueArgs = args.copyOf(count)
        val result = String.format(format, *trueArgs)
        Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }
}
