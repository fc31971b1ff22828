package unnamed

import android.app.Application
import com.opera.app.sports.SportsApplication

/**
 * The generated-style base of SportsApplication: builds the app's component on first use and injects the
 * application (its errorReporter) before the application's own onCreate runs.
 */
abstract class InjectingApplication : Application() {
    val component: FootballComponent by lazy {
        FootballComponent(
            NetworkModule(),
            SportsModule(),
            AppContextModule(this),
            DatabaseModule(),
            OscoreModule(),
            ImageModule(),
        )
    }

    override fun onCreate() {
        component.injectApplication(this as SportsApplication)
        super.onCreate()
    }
}
