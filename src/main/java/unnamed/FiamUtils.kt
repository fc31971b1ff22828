package unnamed

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.tasks.Task
import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import dagger.Lazy
import javax.inject.Provider
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

object FiamUtils : TypeMappingListener {
    const val FIAM_DISAPLAY_TAG = "FIAM.Display"

    @JvmField
    var state: DisplayState? = null

    /**
     * Logs a float value through [logDebug].
     */
    @JvmStatic
    fun logFloat(message: String, floatValue: Float) {
        logDebug("$message: $floatValue")
    }

    /**
     * Logs a pair of float values through [logDebug].
     */
    @JvmStatic
    fun logFloatPair(message: String, floatValue1: Float, floatValue2: Float) {
        logDebug("$message: ($floatValue1, $floatValue2)")
    }

    /** Intentionally does nothing. */
    @JvmStatic
    fun logTrace(message: String) {
    }

    /** Info-level logging under the FIAM display tag; currently disabled. */
    @JvmStatic
    fun logDisplayInfo(message: String?) {
        if (false) {
            Log.i(FIAM_DISAPLAY_TAG, message!!)
        }
    }

    /** Debug-level logging under the FIAM display tag; currently disabled. */
    @JvmStatic
    fun logDebug(message: String) {
        if (false) {
            Log.d(FIAM_DISAPLAY_TAG, message)
        }
    }

    /**
     * Builds a layered drawable from a tinted background, a tinted frame and a foreground, picking
     * the frame and foreground resources that match the avatar's shape and type.
     */
    @JvmStatic
    fun buildBackgroundDrawable(avatar: Avatar, context: Context): LayerDrawable = with(avatar) {
        val layerDrawableBaseConfig = shape.forType(type)

        // Either lookup returning null throws a NullPointerException here.
        val frameDrawable = AppCompatResources.getDrawable(context, layerDrawableBaseConfig.frame)!!
        val foregroundDrawable = AppCompatResources.getDrawable(context, layerDrawableBaseConfig.foreground)!!

        val coloredBackground = ShapeDrawable(RectShape())
        // The rectangle takes the frame's size, so the layer reports the frame's dimensions rather
        // than the shape's own.
        coloredBackground.intrinsicWidth = frameDrawable.intrinsicWidth
        coloredBackground.intrinsicHeight = frameDrawable.intrinsicHeight
        coloredBackground.setTint(backgroundColor)
        // Only the background and frame are tinted; the foreground keeps its own colors.
        frameDrawable.setTint(frameColor)
        val layoutDrawables = arrayOfNulls<Drawable>(3)
        // layer drawables created in bottom-up order, with the bottom-most drawables at position 0.
        layoutDrawables[0] = coloredBackground
        layoutDrawables[1] = frameDrawable
        layoutDrawables[2] = foregroundDrawable
        LayerDrawable(layoutDrawables)
    }

    /**
     * Throws an [IllegalArgumentException] if the parameter was `null`.
     */
    @JvmStatic
    fun requireNonNull(value: Any?, debugMessage: String?) {
        if (value == null) {
            throw IllegalArgumentException(debugMessage)
        }
    }

    /**
     * Throws an [IllegalArgumentException] if the string is null or empty.
     */
    @JvmStatic
    fun requireNotEmpty(stringToCheck: String?, debugMessage: String?) {
        // TextUtils.isEmpty treats both null and "" as empty; a whitespace-only string passes.
        if (TextUtils.isEmpty(stringToCheck)) {
            throw IllegalArgumentException(debugMessage)
        }
    }

    /**
     * Given a Class's [Method], creates the corresponding JVM method signature.
     *
     *
     * Example: For this Class: `java.lang.Long`, and this Method in that Class: `public static long min(long,long)`, this function will produce `min(JJ)J`.
     */
    @JvmStatic
    fun methodSignature(method: Method): String {
        val parameterValuesList = method.parameterTypes
        // With no parameters this still yields "()".
        val parameterValues = parameterValuesList.joinToString(separator = "", prefix = "(", postfix = ")") {
            TypeDescriptors.of(it)
        }

        return (method.name
                + parameterValues
                + TypeDescriptors.of(method.returnType))
    }

    /**
     * Returns the number of trailing zero bits of [i], or -1 if [i] is zero.
     */
    @JvmStatic
    fun trailingZeros(i: Long): Int {
        // Counts by halving: each step that finds the low bits zero adds their width and shifts
        // them out. For 256 (0x100) the 32- and 16-bit masks are non-zero, the 8-bit mask is zero
        // (n = 8, x = 1), and bit 0 is set, so it returns 8. For zero every step matches, n
        // reaches 60 with x = 0, and the final branch returns -1.
        var x = i
        var n: Int
        if (x and 0xffffffffL == 0L
        ) {
            n = 32
            x = x ushr 32
        } else {
            n = 0
        }
        if (x and 0x0000ffffL == 0L) {
            n += 16
            x = x ushr 16
        }
        if (x and 0x000000ffL == 0L) {
            n += 8
            x = x ushr 8
        }
        if (x and 0x0000000fL == 0L) {
            n += 4
            x = x ushr 4
        }
        if (x and 0x00000001L == 0L) {
            return if (x and 0x00000002L != 0L) {
                n + 1
            } else if (x and 0x00000004L != 0L) {
                n + 2
            } else if (x and 0x00000008L != 0L) {
                n + 3
            } else {
                -1 // no bit set
            }
        }
        return n
    }

    /**
     * Awaits completion of the [Task] without blocking a thread.
     *
     * @throws CancellationException if the [Task] was cancelled normally.
     * @throws Throwable             the failure of the [Task], if it failed.
     */
    @JvmStatic
    suspend fun <T> Task<T>.await(): T =
            // Fast path if the Task is already complete.
            if (isComplete) {
                // A failure is rethrown before the cancelled check, so a task that holds an
                // exception always surfaces that exception.
                val e = exception
                if (e != null) {
                    throw e
                }
                if (isCanceled) {
                    throw CancellationException("Task $this was cancelled normally.")
                } else {
                    result as T
                }
            } else {
                // Resumes on the thread that completes the task, through DirectExecutor.
                suspendCancellableCoroutine<T> { cont ->
                    val callback = ContinuationListener(cont)
                    addOnCompleteListener(DirectExecutor(), callback)
                }
            }

    @JvmStatic
    fun checkNotFinished(adSession: MeasurementSession) {
        check(!adSession.isFinished) { "AdSession is finished" }
    }

    /**
     * Searches this sorted array for [value] using binary search.
     *
     * @return index of the value, if it is contained in the array; otherwise,
     * `(-(insertion point) - 1)`.
     */
    @JvmStatic
    fun IntArray.indexOfSorted(value: Int): Int {
        var low = 0
        var high = size - 1

        while (low <= high) {
            // Unsigned shift keeps the midpoint correct even when low + high overflows Int.
            val mid = (low + high).ushr(1)
            val midVal = this[mid]

            if (value > midVal) {
                low = mid + 1
            } else if (value < midVal) {
                high = mid - 1
            } else {
                return mid // value found
            }
        }
        // The array must be sorted ascending; with duplicates any matching index may be returned.
        // For [1, 3, 5] and value 4, low ends at 2, so this returns -3.
        return -(low + 1) // value not found.
    }

    /**
     * Appends the simple class name of [obj], a '{' and its identity hash code in hex to [sb],
     * or "null" if [obj] is null.
     */
    @JvmStatic
    fun appendObjectIdentity(sb: StringBuilder, obj: Any?) {
        val text: String
        // A null object gets plain "null" with no '{'.
        if (obj == null) {
            text = "null"
        } else {
            var simpleClassName = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used instead, for example "Foo$1".
            if (simpleClassName.length <= 0) {
                simpleClassName = obj.javaClass.name
                val lastDot = simpleClassName.lastIndexOf('.')
                if (lastDot > 0) {
                    simpleClassName = simpleClassName.substring(lastDot + 1)
                }
            }
            sb.append(simpleClassName)
            sb.append('{')
            text = Integer.toHexString(System.identityHashCode(obj))
        }
        sb.append(text)
    }

    @JvmStatic
    fun checkStarted(adSession: MeasurementSession) {
        // Checked before the finished state, so a session that never started reports "not
        // started".
        check(adSession.started) { "AdSession is not started" }
        checkNotFinished(adSession)
    }

    // Parameter validation utilities.
    @JvmStatic
    fun checkNonNegative(number: Int, name: String) {
        require(number >= 0) { "$name cannot be negative but was: $number" }
    }

    /**
     * Compares two packed values. A value whose low 32 bits are non-zero orders before one whose
     * low 32 bits are zero; otherwise the floats stored in the high 32 bits are compared.
     *
     * @return -1, 0, or 1.
     */
    @JvmStatic
    fun compareFloatPairs(lhs: Long, rhs: Long): Int {
        // Both values must agree on whether their low 32 bits are set before the high-bit floats
        // are compared at all.
        val leftHasPrimary = 0L != lhs and 0xffffffffL
        val rightHasPrimary = 0L != rhs and 0xffffffffL
        if (leftHasPrimary != rightHasPrimary) {
            return if (leftHasPrimary) {
                -1
            } else {
                1
            }
        }
        val left = java.lang.Float.intBitsToFloat((lhs shr 32).toInt())
        val right = java.lang.Float.intBitsToFloat((rhs shr 32).toInt())
        // A NaN difference has a NaN signum, which converts to 0, so NaN compares equal to
        // anything.
        return Math.signum(left - right).toInt()
    }

    /** Clamps [value] to the range from [min] to 1073741823. */
    @JvmStatic
    fun saturatedCast(value: Int, min: Int): Int {
        // A min above the fixed max is rejected before any clamping.
        if (min > 1073741823) {
            throw IllegalArgumentException(
                    TextFormat.lenientFormat("min (%s) must be less than or equal to max (%s)", min, 1073741823))
        }
        // For example, (2000000000, 0) gives 1073741823 and (-5, 0) gives 0.
        return Math.min(Math.max(value, min), 1073741823)
    }

    /**
     * Creates a preferences store backed by the file from [produceFile]; without a
     * [corruptionHandler] a default one is used.
     */
    @JvmStatic
    fun createDataStore(corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?, migrations: List<DataMigration<Preferences>>, scope: CoroutineScope, produceFile: () -> File): DataStore<Preferences> {
        // A null handler is replaced, so the store always receives a non-null one.
        return PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope, produceFile)
    }

    /** Fast path - check reference equality to avoid method call on same instances */
    @JvmStatic
    fun equalsNullable(x: Any?, y: Any?): Boolean {
        if (x === y) return true
        if (x == null) return false
        // When only y is null, the result is left to x.equals(null).
        return x.equals(y)
    }

    // Validates if the impression event is passed only from the Native type AdSession
    @JvmStatic
    fun checkNativeImpression(adSession: MeasurementSession) {
        check(CreativeType.NATIVE == adSession.creative.type) { "Impression event is not expected from the Native AdSession" }
    }

    /** Packs this value as a float in the low 32 bits, tagged with unit type 1 in the high bits. */
    @JvmStatic
    fun Int.toSp(): Long {
        // The float bits are masked to 32 bits before the tag is OR'd in, so a sign bit cannot
        // spread into the high half. For 16 this gives 0x141800000, and isUnspecified is false for
        // it because bit 32 is set.
        return (java.lang.Float.floatToIntBits(toFloat()).toLong() and 0xffffffffL) or 0x100000000L
    }

    /**
     * Creates a US-locale [SimpleDateFormat] for the given [DateFormat] styles.
     *
     * @param dateStyle The formatting style of the date.
     * @param timeStyle The formatting style of the time.
     * @return [SimpleDateFormat] based on its [dateStyle] and [timeStyle].
     */
    @JvmStatic
    fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val pattern = StringBuilder()
        val datePattern =
                when (dateStyle) {
                    DateFormat.FULL -> "EEEE, MMMM d, yyyy"
                    DateFormat.LONG -> "MMMM d, yyyy"
                    DateFormat.MEDIUM -> "MMM d, yyyy"
                    DateFormat.SHORT -> "M/d/yy"
                    else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
                }
        // A single space separates the date and time parts.
        pattern.append(datePattern).append(" ")

        val timePattern =
                when (timeStyle) {
                    DateFormat.FULL -> "h:mm:ss a z"
                    DateFormat.LONG -> "h:mm:ss a z"
                    DateFormat.MEDIUM -> "h:mm:ss a"
                    DateFormat.SHORT -> "h:mm a"
                    else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                }
        pattern.append(timePattern)
        // Locale.US keeps month names, weekday names and the AM/PM marker in English on every
        // device. SHORT with SHORT gives "M/d/yy h:mm a".
        return SimpleDateFormat(pattern.toString(), Locale.US)
    }

    @JvmStatic
    inline fun <T> Lazy<T>.getValue(property: KProperty<*>): T = get()

    @JvmStatic
    inline fun <T> Provider<T>.getValue(property: KProperty<*>): T = get()

    /**
     * Returns true if bits 32 to 39 are all zero.
     */
    @JvmStatic
    val Long.isUnspecified: Boolean get() = (this and 0xFF00000000L) == 0L

    fun onKotlinType(kotlinType: ChatItem) = Unit

    fun onKotlinTypeDescriptor(kotlinType: ChatItem, descriptor: BaseListener) = Unit

    override fun log(priority: Int, tag: String?, message: String) {
        // A null tag is printed as "NO_TAG".
        Log.println(priority, tag ?: "NO_TAG", message)
    }

    override fun onClassStart(classDescriptor: BaseListener) = Unit

    override fun onClassEnd(classDescriptor: BaseListener) = Unit

    fun unexpectedIntersection(types: LinkedHashSet<*>): ChatItem {
        // Always throws; the ChatItem return type lets callers use it where a value is expected.
        throw AssertionError("There should be no intersection type in existing descriptors, but found: ${types.joinToString()}")
    }

    fun onClassVisited(classDescriptor: BaseListener) = Unit
}
