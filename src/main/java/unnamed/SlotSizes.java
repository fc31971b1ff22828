package unnamed;

/**
 * The sizes in dp of the companion ad slots: 1 the medium rectangle, 2 the banner.
 */
public final class SlotSizes {
    private SlotSizes() {
    }

    public static int width(int slot) {
        return slot == 1 ? 300 : 320;
    }

    public static int height(int slot) {
        return slot == 1 ? 250 : 50;
    }
}
