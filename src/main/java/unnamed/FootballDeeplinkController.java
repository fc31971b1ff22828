package unnamed;

public final class FootballDeeplinkController extends BaseConfig {
    public FootballDeeplinkController(FootballConfig config) {
        super(config);
    }

    @Override
    public final void start() {
        // Starting only posts a tracked event and does nothing else.
        EventDispatcher.post(new TrackedEvent(FootballRoute.DEEPLINK, "football_deeplink"));
    }
}
