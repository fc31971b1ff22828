package unnamed

import com.opera.hype.HypePrefs

/**
 * Launches [holdCoroutine] in [scope] whenever the "user" preference flow emits true
 * and cancels the launched job when it emits false.
 */
class RunWithAccountCoroutine(
    val holdLifecycle: HypePrefs,
    val scope: sq1,
    val holdCoroutine: suspend () -> Unit,
) {

    /**
     * Suspends for as long as the preference flow is collected.
     */
    suspend operator fun invoke() {
        var job: cz4? = null

        fy1.k(fy1.k(holdLifecycle.observe("user", UserPrefReader(holdLifecycle))))
            .b(object : w33<Boolean> {
                override suspend fun a(value: Boolean) {
                    // Only the last launched job is kept, so false cancels that one.
                    if (value) job = oi0.l(scope, null, null, RunBlockCoroutine(holdCoroutine, null), 3)
                    else job?.i(null)
                }
            })
    }
}
