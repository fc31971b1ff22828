// Stand-in for the myTarget ad SDK's job that sends its request parameters (BackgroundTask(3) posts kind 5); not available.
package unnamed

/** One job of the SDK's queue; [kind] names it. The stand-in has no server to send to, so it records the parameters it would send. */
class FixedJobScheduler(@JvmField val kind: Int) : Runnable {

    @JvmField
    var sent: Map<String, String> = emptyMap()

    override fun run() {
        sent = HashMap(AdRequestParams.values)
    }
}
