/*
 * A table from SectionItem.Type positions to case numbers: position 0 gives 1, position 1 gives 2,
 * and any other position stays 0.
 */
package unnamed;

public final class SectionItemSwitchMaps {
    public static final int[] $SwitchMap$unnamed$SectionItem$Type;

    static {
        int[] map = new int[SectionItem.Type.values().length];
        try {
            SectionItem.Type header = SectionItem.Type.HEADER;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SectionItem.Type header = SectionItem.Type.HEADER;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SectionItem$Type = map;
    }
}
