package unnamed;

/**
 * The events of an ad loader's loads.
 */
public final class AdLoadEvents {
    private AdLoadEvents() {
    }

    /** Hears the loads of an ad loader. */
    public interface Listener {
    }
}
