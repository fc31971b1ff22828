package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The splash over MainActivity: [start] inflates it from its stub and then tells [observer] (the home set-up), which
 * runs once the activity is started. The splash fades out on the content's first layout ([SplashFadeListener]).
 */
class SplashController(
    owner: LifecycleOwner,
    window: Window,
    private val stub: ViewStub,
    observer: Observer<Any?>,
) {
    val decorView: View = window.decorView

    val splashView: Lazy<View> = lazy { stub.inflate() }

    private val shown = MutableLiveData<Any?>()

    init {
        shown.observe(owner, observer)
    }

    fun start() {
        splashView.value
        shown.value = null
    }

    /** Takes the splash off the screen once its fade has ended. */
    fun remove() {
        if (splashView.isInitialized()) {
            val view = splashView.value
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
