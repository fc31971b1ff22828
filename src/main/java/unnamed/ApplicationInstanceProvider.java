/*
 * A single shared key object for the Application entry in CreationExtras.
 */
package unnamed;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public final class ApplicationInstanceProvider implements CreationExtras.Key<Application> {
    @NotNull
    public static final ApplicationInstanceProvider INSTANCE = new ApplicationInstanceProvider();
}
