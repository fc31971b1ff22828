/*
 * Initializes the given app instance, builds a ConfigStore2 from it, then initializes
 * ActivityTracker2 with the application context and registers an InitCallback that holds this
 * initializer.
 */
package unnamed;

import android.app.Application;

public final class AppInitializer {

    public final ConfigStore2 store;

    public AppInitializer(final AppInstance appInstance) {
        appInstance.initialize();
        store = new ConfigStore2(appInstance);
        initApp(appInstance);
    }

    private void initApp(final AppInstance appInstance) {
        final Application applicationContext = (Application) appInstance.context.getApplicationContext();
        ActivityTracker2.init(applicationContext);

        ActivityTracker2.instance.addListener(new InitCallback(this));
    }

}
