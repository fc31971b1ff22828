package unnamed

import android.graphics.PointF
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText
import com.google.android.gms.common.api.Status
import com.opera.hype.net.Error
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KProperty
import javax.inject.Provider

private const val TAG = "FIAM.Headless"

// Debug logging is switched off.
private const val DEBUG = false

// The kotlin-reflect name rendering, Firebase Auth factor conversion, Compose geometry, coroutine
// segment-list and stream helpers that R8 had merged into this file were library code nothing of the
// app calls; they were dropped (the real libraries hold them).

fun <T> shareFlowIn(
    sourceFlow: Flow<T>,
    shareableFlow: MutableStateFlow<in T>,
    scope: CoroutineScope
) {
    sourceFlow.onEach { shareableFlow.value = it }.launchIn(scope)
}

fun <T> shareStateFlowIn(sharedFlow: Flow<T>, flow: MutableSharedFlow<in T>, scope: CoroutineScope) {
    sharedFlow.onEach { flow.emit(it) }.launchIn(scope)
}

operator fun <T> Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

fun Error?.hasStatusCode(code: Int): Boolean = this != null && statusCode == code

fun logDebug(msg: String) {
    if (DEBUG) {
        Log.d(TAG, msg)
    }
}

fun logInfo(msg: String) {
    if (DEBUG) {
        Log.i(TAG, msg)
    }
}

// Intentionally does nothing.
fun logVerbose(msg: String) {}

class SharedUtils {
    companion object {
        @JvmStatic
        fun <R> createFlow(
            database: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>
        ): Flow<R> = CoroutinesRoom.createFlow(database, inTransaction, tableNames, callable)

        @JvmStatic
        suspend fun <R> executeWithCancellation(
            database: RoomDatabase,
            inTransaction: Boolean,
            signal: CancellationSignal?,
            callable: Callable<R>
        ): R = CoroutinesRoom.execute(database, inTransaction, signal, callable)

        // Writes run in a transaction; inside an open one the callable runs directly.
        @JvmStatic
        suspend fun <R> invokeOnContext(database: RoomDatabase, callable: Callable<R>): R =
            CoroutinesRoom.execute(database, true, callable)

        // A failed status with a resolution gives the resolvable subtype.
        @JvmStatic
        fun fromStatus(status: Status): ApiException =
            if (status.hasResolution()) ResolvableApiException(status) else ApiException(status)

        // Keeps only the latest value when no collector is ready.
        @JvmStatic
        fun <T> newDropOldestChannel(): MutableSharedFlow<T> =
            MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)
    }

/* First-commit lines of library code dropped from this class, kept out of the build:
@Throws(IOException::class)
fun Reader.readFully(): String {
    val writer = StringWriter()
    // Reads 8192-char chunks until read() returns -1. The reader is left open.
    val buffer = CharArray(8192)
    while (true) {
        val read = read(buffer)
        if (read < 0) {
            break
        }
        writer.write(buffer, 0, read)
    }
    return writer.toString()
}

class SharedUtils {
*/
    fun pointsEqual(l: PointF, r: PointF, tolerance: Float): Boolean =
        floatsEqual(l.x, r.x, tolerance) && floatsEqual(l.y, r.y, tolerance)

    // Relative comparison with an absolute floor of 0.001; the sum of magnitudes is clamped to avoid overflow.
    fun floatsEqual(a: Float, b: Float, relativeTolerance: Float = 0.01f): Boolean {
        // Exact equality is checked first, so equal infinities match even though their difference
        // is NaN.
        if (a == b) {
            return true
        }
        val absA = Math.abs(a)
        val absB = Math.abs(b)
        val sum = if (absA > Float.MAX_VALUE - absB) Float.MAX_VALUE else absA + absB
        // For example, 100 vs 100.5 at 0.01: 0.5 < 0.01 × 200.5 = 2.005, so they are equal. Near
        // zero the 0.001 floor decides.
        return Math.abs(a - b) < Math.max(0.001f, relativeTolerance * sum)
    }
}
