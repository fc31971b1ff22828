package unnamed

import android.app.Application

/** Told once per process, at the end of SportsApplication.onCreate, that the app has started cold. */
fun interface ColdStartListener {
    fun onColdStart(application: Application)
}
