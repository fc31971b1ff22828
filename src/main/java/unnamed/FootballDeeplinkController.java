/*
 * When executed, posts a tracked event for the football route, labelled football_deeplink, on the
 * EventBus.
 */
package unnamed;

public final class FootballDeeplinkController extends BaseConfig {
    public FootballDeeplinkController(FootballConfig config) {
        super(config);
    }

    @Override
    public final void execute() {
        EventBus.post(new TrackedEvent(FootballRoute.INSTANCE, "football_deeplink"));
    }
}
