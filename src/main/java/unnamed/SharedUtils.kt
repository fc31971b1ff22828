package unnamed

import android.graphics.PointF
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzafq
import com.opera.hype.net.Error
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.lang.reflect.Array as ReflectArray
import javax.inject.Provider as ValueProvider

private const val TAG = "FIAM.Headless"

// Debug logging is switched off.
private const val DEBUG = false

@JvmField
val CLOSED_TOKEN = Symbol("CLOSED")

@JvmField
val EMPTY_INT_ARRAY = IntArray(0)

@JvmField
val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

@JvmField
val SHARED_UTILS = SharedUtils()

fun escapePathSegment(segment: Name): String {
    val rawName = segment.asString()
    // Keywords and names holding any character other than a letter, digit or underscore are
    // wrapped in backticks.
    return if (KeywordSet.keywords.contains(rawName) || !rawName.all { it.isLetterOrDigit() || it == '_' }) {
        "`${segment.asString()}`"
    } else {
        segment.asString()
    }
}

fun renderPath(pathSegments: List<Name>): String {
    val sb = StringBuilder()
    for (segment in pathSegments) {
        if (sb.isNotEmpty()) sb.append(".")
        sb.append(escapePathSegment(segment))
    }
    return sb.toString()
}

/**
 * Returns null unless both strings start with their prefixes and the remainders are equal or
 * differ only by nullability. In the nullability case a trailing ! is appended.
 */
fun foldCommonPrefix(
    lowerRendered: String,
    lowerPrefix: String,
    upperRendered: String,
    upperPrefix: String,
    foldedPrefix: String
): String? {
    if (!StringUtils3.startsWith(lowerRendered, lowerPrefix, false) ||
        !StringUtils3.startsWith(upperRendered, upperPrefix, false)) {
        return null
    }

    val lower = lowerRendered.substring(lowerPrefix.length)
    val upper = upperRendered.substring(upperPrefix.length)
    val folded = ComponentProviders.concat(foldedPrefix, lower)

    return when {
        lower == upper -> folded
        isNullableOf(lower, upper) -> "$folded!"
        else -> null
    }
}

fun <T> shareFlowIn(
    sourceFlow: Flow3<T>,
    shareableFlow: MutableStateFlow<T?>,
    scope: LifecycleCoroutineScope
) {
    FlowScoping.launchIn(OnEachFlow(EmitToStateAction(shareableFlow, null), sourceFlow), scope)
}

fun <T> shareStateFlowIn(sharedFlow: MutableSharedFlow<T>, flow: MutableSharedFlow<T>, scope: LifecycleCoroutineScope) {
    FlowScoping.launchIn(OnEachFlow(EmitToSharedAction(flow, sharedFlow, null), sharedFlow), scope)
}

// Lower-cases only the ASCII letters A-Z.
fun String.toLowerCaseAscii(): String {
    val builder = StringBuilder(length)
    for (i in 0 until length) {
        var c = this[i]
        if (c in 'A'..'Z') {
            c = Character.toLowerCase(c)
        }
        builder.append(c)
    }
    return builder.toString()
}

/**
 * Matches when upper with every ? removed equals lower (so identical strings match), when upper is
 * lower plus ?, or when it is (lower)?. Lower Int matches Int? and (Int)?.
 */
fun isNullableOf(lower: String, upper: String): Boolean {
    return lower == StringUtils3.replace(upper, "?", "") ||
            (StringUtils3.endsWith(upper, "?", false) && "$lower?" == upper) ||
            "($lower)?" == upper
}

// Maps a zero-based index to its kind value (1..6), falling back to 1.
fun kindForIndex(index: Int): Int {
    val kinds = intArrayOf(1, 2, 3, 4, 5, 6)
    for (kind in kinds) {
        if (kind - 1 == index) {
            return kind
        }
    }
    return 1
}

fun toFactorEntry(info: zzafq?): MultiFactorEntry? {
    if (info == null) {
        return null
    }
    // A non-empty zze() takes precedence. zzb() is looked at only when zze() is empty or null.
    if (!TextUtils.isEmpty(info.zze())) {
        val uid = info.zzd()
        val displayName = info.zzc()
        val timestamp = info.zza()
        val phoneNumber = info.zze()
        Checks.checkNotEmpty(phoneNumber)
        return PhoneFactorEntry(uid, timestamp, displayName, phoneNumber)
    }
    if (info.zzb() != null) {
        val uid = info.zzd()
        val displayName = info.zzc()
        val timestamp = info.zza()
        val totpInfo = info.zzb()
        Checks.checkNotNull(totpInfo, "totpInfo cannot be null.")
        return TotpFactorEntry(uid, displayName, timestamp, totpInfo)
    }
    return null
}

/**
 * Never returns null: a null or empty list gives a new empty list, and items that convert to null
 * are skipped.
 */
fun toFactorEntries(list: List<zzafq?>?): ArrayList<MultiFactorEntry> {
    if (list != null && !list.isEmpty()) {
        val result = ArrayList<MultiFactorEntry>()
        for (info in list) {
            val entry = toFactorEntry(info)
            if (entry != null) {
                result.add(entry)
            }
        }
        return result
    }
    return ArrayList()
}

fun bundlesEqual(first: Bundle?, second: Bundle?): Boolean {
    if (first == null || second == null) {
        return first == null && second == null
    }
    // Equal sizes plus every key of first found in second means the key sets match.
    if (first.size() != second.size()) {
        return false
    }
    for (key in first.keySet()) {
        if (!second.containsKey(key)) {
            return false
        }
        val value1 = first.get(key)
        val value2 = second.get(key)
        if (value1 == null || value2 == null) {
            return value1 == null && value2 == null
        }
        if (value1 is Bundle) {
            if (value2 is Bundle && bundlesEqual(value1, value2)) {
                continue
            }
            return false
        }
        // Arrays, primitive ones included, are compared element by element through reflection,
        // because equals() on arrays is identity.
        if (value1.javaClass.isArray) {
            val length = ReflectArray.getLength(value1)
            if (value2.javaClass.isArray && length == ReflectArray.getLength(value2)) {
                for (i in 0 until length) {
                    if (!ObjectEquality.areEqual(ReflectArray.get(value1, i), ReflectArray.get(value2, i))) {
                        return false
                    }
                }
                continue
            }
            return false
        }
        if (value1 != value2) {
            return false
        }
    }
    return true
}

// Packs the same float into both halves of a long.
fun packFloatPair(value: Float): Long {
    val bits = value.toBits()
    // The mask stops sign extension from overwriting the upper half. 1.0f (bits 0x3F800000) packs
    // to 0x3F8000003F800000.
    return (bits.toLong() shl 32) or (bits.toLong() and 0xffffffffL)
}

/**
 * Right and bottom are offset plus size, e.g. offset (10, 20) and size 30x40 give 10, 20, 40, 60.
 */
fun boundsOf(offset: Long, size: Long): Bounds {
    val left = Offsets.x(offset)
    val top = Offsets.y(offset)
    val right = Sizes.width(size) + Offsets.x(offset)
    val bottom = Sizes.height(size) + Offsets.y(offset)
    return Bounds(left, top, right, bottom)
}

fun textRange(start: Int, end: Int): Long {
    require(start >= 0) {
        "start cannot be negative. [start: $start, end: $end]"
    }
    require(end >= 0) {
        "end cannot be negative. [start: $start, end: $end]"
    }
    // start fills the upper 32 bits and end the lower, e.g. start 2, end 5 packs to
    // 0x0000000200000005.
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

// Searches the first `size` sorted entries; returns the index, or the inverted insertion point.
fun IntArray.binarySearchInPrefix(size: Int, value: Int): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        // ushr 1 treats the sum as unsigned, so the midpoint stays correct even when low + high
        // exceeds Int.MAX_VALUE.
        val mid = (low + high) ushr 1
        val midValue = this[mid]
        if (midValue < value) {
            low = mid + 1
            continue
        }
        if (midValue <= value) {
            return mid
        }
        high = mid - 1
    }
    // When the value is absent, low is the insertion point and inv() gives -(low + 1), which is
    // always negative. Insertion at 0, including size 0, returns -1.
    return low.inv()
}

fun <T> Flow3<T>.stateIn(scope: CoroutineScope): StateFlow<T> {
    val mapped = FlowTransforms.mapLatest(this, ScopedCacheTransform(null, scope))
    val operation = ReduceOperation(3, null)
    val reduced = BlockFlow(RunningReduceBlock(mapped, operation, null))
    val unwrapped = MappedFlow(reduced)
    val withStart = OnStartFlow(OnStartAction(2, null), unwrapped)
    return FlowScoping.shareIn(
        OnCompletionFlow(withStart, OnCompletionAction(3, null)),
        scope,
        SharingStart.Companion.defaultMode,
        1
    )
}

/**
 * Only an ASCII lowercase first letter is upper-cased. Anything else comes back unchanged.
 */
fun capitalize(s: String): String =
        if (!s.isEmpty() && s[0] in 'a'..'z') (s[0].uppercaseChar() + s.substring(1)) else s

// The trailing mask 2 leaves the extra buffer capacity at its default.
fun <T> newReplayFlow(): MutableSharedFlow<T> = SharedFlows.create(1, 0, OverflowPolicy.DROP_OLDEST, 2)

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

fun createQueryFlow(
    database: RoomDatabase,
    inTransaction: Boolean,
    tableNames: Array<String>,
    callable: Callable<*>
): BlockFlow<Any?> {
    return BlockFlow(ObserveQueryBlock(inTransaction, database, tableNames, callable, null))
}

fun invokeOnContext(database: RoomDatabase, callable: Callable<*>, frame: CoroutineFrame): Any? {
    // Inside an open transaction on the writable database, the callable runs directly on the
    // current thread instead of being dispatched.
    if (database.isOpen() && database.getOpenHelper().getWritableDatabase().inTransaction()) {
        return callable.call()
    }
    // A dispatcher already held by the coroutine context's transaction element is reused before
    // the database's transaction dispatcher.
    val dispatcher = frame.context.get(TransactionElement.KEY)?.dispatcher
        ?: DatabaseDispatchers.transactionDispatcher(database)
    return CoroutineLaunchers.withContext(frame, dispatcher, CallableBlock(callable, null))
}

fun executeCancellable(
    database: RoomDatabase,
    inTransaction: Boolean,
    signal: CancellationSignal?,
    callable: Callable<*>,
    frame: CoroutineFrame
): Any? {
    if (database.isOpen() && database.getOpenHelper().getWritableDatabase().inTransaction()) {
        return callable.call()
    }
    // Outside a transaction, calls use the query dispatcher.
    val dispatcher = frame.context.get(TransactionElement.KEY)?.dispatcher
        ?: if (inTransaction) DatabaseDispatchers.transactionDispatcher(database)
        else DatabaseDispatchers.queryDispatcher(database)
    val cancellable = CancellableFrame<Any?>(1, ContinuationUtils.intercepted(frame))
    cancellable.initCancellability()
    // The trailing mask 2 leaves the start mode at its default.
    val job = CoroutineLaunchers.launch(
        GlobalCoroutineScope.INSTANCE,
        dispatcher,
        null,
        ResumeWithCallableBlock(callable, cancellable, null),
        2
    )
    cancellable.invokeOnCancellation(CancelOnSignalHandler(signal, job))
    // Returns the result, or the suspension marker while the launched job still runs.
    return cancellable.getResult()
}

@Throws(IOException::class)
fun openGetConnection(url: String): HttpConnectionResponse {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.requestMethod = "GET"
    connection.connect()
    return HttpConnectionResponse(connection)
}

// Walks to the first live segment whose id reaches `index`, creating and linking missing ones.
// Returns CLOSED_TOKEN once the list has been closed.
fun findSegment(
    segment: Element2,
    index: Long,
    createSegment: Function2<Long, Element2, Element2>
): Any {
    var current = segment
    // Removed segments are skipped even when their id already reaches index.
    while (current.id < index || current.isRemoved()) {
        val next = LinkedListNode.nextUpdater.get(current)
        if (next === CLOSED_TOKEN) return CLOSED_TOKEN
        if (next != null) {
            current = next as Element2
            continue
        }
        // A created segment takes the next id, e.g. 7 after 6.
        val newSegment = createSegment.invoke(current.id + 1L, current)
        var linked = false
        // A lost CAS retries only while next is still null; otherwise the outer loop follows the
        // segment another thread linked, and ours is dropped.
        do {
            if (LinkedListNode.nextUpdater.compareAndSet(current, null, newSegment)) {
                // If current was marked removed in the meantime, remove() is called again now that
                // it has a successor.
                if (current.isRemoved()) current.remove()
                linked = true
                break
            }
        } while (LinkedListNode.nextUpdater.get(current) == null)
        if (linked) {
            current = newSegment
        }
    }
    return current
}

fun toStatusException(status: Status): StatusException {
    // A non-null c yields the resolvable subtype.
    if (status.c != null) {
        return ResolvableStatusException(status)
    }
    return StatusException(status)
}

fun <T> ValueProvider<T>.getValue(p: PropertyRef): T = get()

fun hasStatusCode(e: Error?, code: Int): Boolean = e != null && e.statusCode == code

fun isButtonPressed(event: MotionEvent, button: Int): Boolean {
    // Without this check button 0 would always count as pressed, since state and 0 is 0.
    if (button == 0) {
        return false
    }
    // Every bit of button must be set, so a combined mask needs all those buttons down.
    return (event.buttonState and button) == button
}

fun isEditable(text: EditText): Boolean = text.inputType != 0

fun isUpperCaseAt(s: String, index: Int): Boolean = s[index] in 'A'..'Z'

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

fun BufferedReader.readAllLines(): ArrayList<String> {
    val list = ArrayList<String>()
    val action = AddLineAction(list)
    try {
        val iterator = SequenceUtils.constrainOnce(LineSequence(this)).iterator()
        while (iterator.hasNext()) {
            action.invoke(iterator.next())
        }
    } catch (e: Throwable) {
        // The original throwable is rethrown after closing, and it is passed to closeFinally so a
        // close failure does not replace it.
        try {
            throw e
        } finally {
            CloseUtils.closeFinally(this, e)
        }
    }
    // The reader is closed on success as well, so it cannot be reused afterwards.
    CloseUtils.closeFinally(this, null)
    return list
}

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
