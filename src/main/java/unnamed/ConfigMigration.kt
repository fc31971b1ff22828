package unnamed

import com.opera.app.sports.ads.AdsConfigManager

/** Remote config version 2 was stored: the ads config's one-time preference migration runs on a background task. */
object ConfigMigration {
    @JvmStatic
    fun migrate(priority: Int) {
        // Reading the token loads AdsConfigManager.ConfigMigration, whose static block migrates once per install.
        BackgroundTasks.run(priority, Runnable { AdsConfigManager.ConfigMigration.TOKEN })
    }
}
