/*
 * Lookup table, indexed by AdType ordinal, that maps five ordinals to the case numbers 1 to 5 of a
 * switch over AdType. Every other ordinal stays 0, which matches no case.
 */
package unnamed;

public abstract class AdTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$AdType = new int[AdType.values().length];

    static {
        try {
            $SwitchMap$unnamed$AdType[22] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdType[23] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdType[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdType[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdType[12] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
