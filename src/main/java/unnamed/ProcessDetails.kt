/*
 * Immutable description of a process: its name, pid, importance and whether it is the default
 * process.
 */
package unnamed

data class ProcessDetails(
    val isDefaultProcess: Boolean,
    val processName: String,
    val pid: Int,
    val importance: Int
) {
    override fun hashCode(): Int {
        // Fields are folded in the order name, pid, importance, flag, multiplying by 31 at each
        // step; the flag adds 1 or 0.
        return ((processName.hashCode() * 31 + pid) * 31 + importance) * 31 + (if (isDefaultProcess) 1 else 0)
    }

    override fun toString(): String {
        return "ProcessDetails(processName=$processName, pid=$pid, importance=$importance, isDefaultProcess=$isDefaultProcess)"
    }
}
