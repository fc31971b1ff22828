package unnamed;

public final class StyleableAttrs2 {
    /**
     * When used with obtainStyledAttributes, attribute indices are positions in this array, so
     * order matters.
     */
    public static final int[] STYLEABLE_ATTRS = new int[]{ 16843071, 16843072, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130968833, 2130968834, 2130968836, 2130968837, 2130968839 };
}
