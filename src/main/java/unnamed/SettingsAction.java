/*
 * A function object that captures a settings store and six values. When invoked, it passes them
 * all, followed by the continuation argument, to MatchPollOptionRepository.update and returns that
 * call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SettingsAction implements Function1 {
    public final SettingsStore settings;
    public final long timestamp;
    public final int count;
    public final String title;
    public final String subtitle;
    public final float scale;
    public final boolean enabled;

    public SettingsAction(SettingsStore settings,
                          long timestamp,
                          int count,
                          String title,
                          String subtitle,
                          float scale,
                          boolean enabled) {
        this.settings = settings;
        this.timestamp = timestamp;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.scale = scale;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The argument must be a Continuation3, or the cast throws ClassCastException. The
        // captured values are passed in constructor order, which matches update's parameter list.
        Object result = MatchPollOptionRepository.INSTANCE.update(settings, timestamp, count, title, subtitle, scale, enabled, (Continuation3) continuation);

        return result;
    }
}
