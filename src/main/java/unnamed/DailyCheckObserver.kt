/*
 * Starts a Firebase Remote Config fetch when the observed lifecycle pauses more than a day after
 * lastCheckTime, handing the lifecycle owner, this observer, the check time, the config and the
 * applier to ConfigFetchCompleteListener; the other lifecycle callbacks do nothing.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit

class DailyCheckObserver(
    val owner: FirebaseRemoteConfig,
    val checker: RemoteConfigApplier
) :
    DefaultLifecycleObserver {
    /**
     * Measured on the elapsed-realtime clock, which is unaffected by wall-clock changes; this
     * class never moves it after construction.
     */
    var lastCheckTime = SystemClock.elapsedRealtime()

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        val currentTime = SystemClock.elapsedRealtime()

        // With lastCheckTime 0 and currentTime 86,400,001 ms, the gap exceeds the 86,400,000 ms
        // day and a fetch starts; exactly one day does not.
        if (currentTime - lastCheckTime > TimeUnit.DAYS.toMillis(1)) {
            // this.owner is the FirebaseRemoteConfig being fetched; the bare owner is the LifecycleOwner
            // parameter.
            this.owner.fetch().addOnCompleteListener(
                ConfigFetchCompleteListener(
                    owner,
                    this,
                    currentTime,
                    this.owner,
                    checker
                )
            )
        }
    }
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }
}
