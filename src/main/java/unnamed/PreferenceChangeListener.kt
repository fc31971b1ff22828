/*
 * Turns shared-preference change callbacks into sends on a producer scope's channel, one mapped
 * value for each change to the watched key.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class PreferenceChangeListener<T : Any?>(
            private val key: String,
            private val owner: ProducerScope<T>,
            private val mapper: (String?) -> T
        ) :
            SharedPreferences.OnSharedPreferenceChangeListener {

            override fun onSharedPreferenceChanged(preferences: SharedPreferences?, changedKey: String?) {
                // Other keys are ignored, and the mapper gets the key name, not the stored value.
                if (changedKey == key) {
                    val result = mapper(changedKey)
                    // This blocks the callback thread while the channel is full.
                    owner.trySendBlocking(result)
                }
            }
        }
