/*
 * Converts small 1-based integer codes into fixed labels or a swapped-pair index, and appends
 * strings to a StringBuilder passed in by the caller. Each lookup matches literal codes, so any
 * code outside its listed range throws NullPointerException instead of returning a default. The
 * object holds no mutable state.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

/**
 * Maps the 1-based ordinals of several value types to their labels.
 */
object EnumLabels {

    /**
     * Swaps each adjacent pair of 1-based codes: index 0 holds 2, index 1 holds 1, index 2 holds
     * 4, index 3 holds 3.
     */
    @JvmField
    val SWAPPED_PAIRS = intArrayOf(2, 1, 4, 3)

    @JvmStatic
    fun onOwnerCreated(owner: LifecycleOwner) {
    }

    @JvmStatic
    fun onOwnerStarted(owner: LifecycleOwner) {
    }

    @JvmStatic
    fun onOwnerResumed(owner: LifecycleOwner) {
    }

    /**
     * Equals SWAPPED_PAIRS[value - 1] - 1 as a 0-based index; for example 3 reads SWAPPED_PAIRS[2]
     * = 4, and 4 - 1 gives 3.
     */
    @JvmStatic
    fun swappedPairIndex(value: Int): Int = when (value) {
        1 -> 1
        2 -> 0
        3 -> 3
        4 -> 2
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun settingName(value: Int): String = when (value) {
        1 -> "unknown"
        2 -> "match_alarm_notification"
        3 -> "push_notification"
        4 -> "ads"
        5 -> "dark_mode"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun cardinalityName(value: Int): String = when (value) {
        1 -> "SINGLE"
        2 -> "MULTIPLE"
        3 -> "ILLEGAL"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun qualityName(value: Int): String = when (value) {
        1 -> "ulq"
        2 -> "lq"
        3 -> "mq"
        4 -> "hq"
        5 -> "uhq"
        6 -> "og"
        else -> throw NullPointerException()
    }

    /**
     * For example concat("page", 5, "/") gives "page5/".
     */
    @JvmStatic
    fun concat(prefix: String, value: Int, suffix: String): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    /**
     * Mutates the caller's builder and returns all of its content, so any text already in it comes
     * before first.
     */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    /**
     * The list is appended in its string form, so [1, 2] with ')' adds "[1, 2])" after any
     * existing text.
     */
    @JvmStatic
    fun appendListAndChar(builder: StringBuilder, list: List<*>, suffix: Char): String {
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Only null passes; any other value, whatever its type, throws ClassCastException.
     */
    @JvmStatic
    fun failIfNotNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    @JvmStatic
    fun errorCorrectionName(value: Int): String = when (value) {
        1 -> "L"
        2 -> "M"
        3 -> "Q"
        4 -> "H"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun multiplicityName(value: Int): String = when (value) {
        1 -> "SINGLE"
        2 -> "MULTIPLE"
        3 -> "ILLEGAL"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun networkTypeName(value: Int): String = when (value) {
        1 -> "WIFI"
        2 -> "CELLULAR_2G"
        3 -> "CELLULAR_3G"
        4 -> "CELLULAR_4G"
        5 -> "CELLULAR_5G"
        6 -> "UNKNOWN"
        else -> throw NullPointerException()
    }
}
