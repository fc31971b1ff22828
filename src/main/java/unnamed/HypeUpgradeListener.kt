/*
 * Logs an upgrade to version 7, then passes the previous version to every injected listener. The
 * lazy set is resolved only at that point.
 */
package unnamed

import com.opera.hype.HypePreferences
import dagger.Lazy

class HypeUpgradeListener(
    val lazyUpgradeCallbacks: Lazy<Set<HypePreferences.ValueListener>>
) : HypePreferences.ValueListener {
    override fun onChanged(from: Int) {
        val upgradeCallbacks = lazyUpgradeCallbacks
        Logger.forTag("Hype")
            .d("On upgraded: from=$from, to=7")
        upgradeCallbacks.get().forEach { it.onChanged(from) }
    }
}
