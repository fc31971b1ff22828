/*
 * Flags a low-CPU device, meaning the runtime reports at most two processors.
 */
package unnamed

object CpuCountCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return Runtime.getRuntime().availableProcessors() <= 2
    }
}
