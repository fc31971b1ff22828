// Stand-in for the ad SDK's (AdX) URL helper; the SDK is not available.
package unnamed;

public final class ComponentProviders {
    private ComponentProviders() {
    }

    /** base and path joined by exactly one slash. */
    public static String append(String base, String path) {
        if (base == null) {
            return path;
        }
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return base + path.substring(1);
        }
        return slashEnd || slashStart ? base + path : base + "/" + path;
    }
}
