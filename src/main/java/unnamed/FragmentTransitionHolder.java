/*
 * Event that carries a fragment together with the default enter and exit animation resources, and
 * that launch posts on the event bus.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

public final class FragmentTransitionHolder<T extends BaseFragment & BackPressHandler> {

    public final @NonNull T host;

    public final int enterAnimRes;
    public final int exitAnimRes;

    public static void launch(@NonNull BaseFragment host) {
        FragmentTransitionHolder<?> event = new FragmentTransitionHolder<>(host);
        EventBus.post(event);
    }

    public FragmentTransitionHolder(BaseFragment host) {
        // Unchecked cast: nothing here verifies that the host also implements BackPressHandler.
        this.host = (T) host;

        this.enterAnimRes = R.anim.fragment_enter_anim_default;
        this.exitAnimRes = R.anim.fragment_exit_anim_default;
    }
}
