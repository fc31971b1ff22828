package unnamed;

/**
 * The creative of an AdX ad: its format.
 */
public final class AdxCreative {
    public final CreativeType format;

    public AdxCreative(CreativeType format) {
        this.format = format;
    }
}
