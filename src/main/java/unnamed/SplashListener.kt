package unnamed

import androidx.lifecycle.MutableLiveData
import com.opera.app.sports.MainActivity

/**
 * MainActivity's splash end (the finish callback of its SplashScreenController): the home set-up (SwitchingConsumer
 * kind [kind]) observes it with the activity as owner, so the set-up runs once the splash flow has finished and the
 * activity is started. The flow may finish on any thread.
 */
class SplashListener(activity: MainActivity, kind: Int) : FinishCallback {
    private val finished = MutableLiveData<Any?>()

    init {
        finished.observe(activity, SwitchingConsumer(activity, kind))
    }

    override fun onResult(result: Void?) {
        finished.postValue(null)
    }
}
