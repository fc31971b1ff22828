/*
 * Keeps a ResourceCache in step with the configuration. On a change, it computes the diff from the
 * last configuration, evicts entries that were collected or whose configChanges need new
 * resources, and then records the new configuration. On low memory and at every trim level, it
 * empties the cache.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration

import java.lang.ref.WeakReference

class ConfigurationChangeListener(
    val lastConfiguration: Configuration,
    val resourceCache: ResourceCache
) : ComponentCallbacks2 {
    override fun onConfigurationChanged(configuration: Configuration) {
        val configDiff = lastConfiguration.updateFrom(configuration)
        with(resourceCache.cache.iterator()) {
            while (hasNext()) {
                val item: WeakReference<ResourceCache.Value>? = next().value
                val value = item!!.get()
                // Remove the value from the cache if it was collected or its configuration has changed
                if (value == null || Configuration.needNewResources(configDiff, value.configChanges))
                    remove()
            }
        }
        // Runs after eviction so that the next change is diffed against this configuration.
        lastConfiguration.setTo(configuration)
    }

    override fun onLowMemory() {
        resourceCache.cache.clear()
    }

    override fun onTrimMemory(level: Int) {
        resourceCache.cache.clear()
    }
}
