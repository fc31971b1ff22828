/*
 * Two fixed integer attribute id tables of 3 and 13 entries. final fixes only the array
 * references, so callers can still overwrite elements.
 */
package unnamed;

public final class ThemeAttrIds2 {
    public static final int[] ATTR_IDS_SMALL =
            new int[] {
                2130969706,
                2130969707,
                2130969708
            };

    public static final int[] ATTR_IDS_LARGE =
            new int[] {
                2130969709,
                2130969710,
                2130969711,
                2130969712,
                2130969713,
                2130969714,
                2130969715,
                2130969716,
                2130969717,
                2130969718,
                2130969719,
                2130969720,
                2130969721
            };
}
