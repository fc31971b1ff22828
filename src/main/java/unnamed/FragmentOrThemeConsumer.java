/*
 * Consumes a value in one of two ways, chosen by kind. Kind 0 treats the target as a
 * FragmentManager and dispatches a low-memory call when its parent is added and the Integer value
 * is 80. Any other kind treats the target as a night-mode registration and the value as a
 * Configuration. It detaches the registration when the watched view is gone; otherwise it records
 * the new night state and calls the callback only when that state flips.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import java.lang.ref.Reference;

public final class FragmentOrThemeConsumer implements ValueConsumer {
    public final int kind;
    public final Object target;

    public FragmentOrThemeConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object targetObject = this.target;
        switch (i) {
            case 0:
                androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) targetObject;
                if (fragmentManager.isParentAdded() && ((Integer) obj).intValue() == 80) {
                    fragmentManager.dispatchLowMemory(false);
                    return;
                }
                return;
            default:
                NightModeObserver.Registration registration = (NightModeObserver.Registration) targetObject;
                Configuration configuration = (Configuration) obj;
                Reference reference = registration.viewRef;
                // The view is held only through the registration's reference; once that reference
                // is cleared or missing, the registration detaches instead of reporting a mode.
                if ((reference != null ? (View) reference.get() : null) == null) {
                    registration.detach();
                    return;
                }
                boolean isNight = true;
                boolean wasNight = registration.nightMode;
                // Only the uiMode bits under mask 48 are compared: 32 gives night mode true, and
                // any other result, such as 16, gives false.
                if ((configuration.uiMode & 48) != 32) {
                    isNight = false;
                }
                registration.nightMode = isNight;
                // The stored state is updated before this check, and the callback fires only on a
                // change, so repeated configurations in the same mode stay silent.
                if (wasNight != isNight) {
                    Callback<Boolean> callback = registration.nightModeCallback;
                    if (callback != null) {
                        callback.onValue(Boolean.valueOf(isNight));
                    }
                    return;
                }
                return;
        }
    }
}
