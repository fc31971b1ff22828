/*
 * Fills, once at class load, a table from AdEvent ordinal to switch label 1 to 13;
 * AdsListener.onAdEvent handles labels 1 to 5 and AdPlayer.dispatchEvent handles labels 6 to 13.
 */
package unnamed;

// Maps AdEvent ordinals to the case labels used by the event switches
public abstract class EventSwitchMap
{
    /**
     * Entries left at 0 belong to events that no switch handles.
     */
    public static final int[] EVENTS;
    
    static {
        final int[] events = new int[AdEvent.values().length];
        EVENTS = events;
        // Each event is picked by its position in AdEvent.values(), so reordering the enum's
        // constants moves labels to other events; positions up to 24 are read, so class loading
        // fails with ArrayIndexOutOfBoundsException if AdEvent has fewer than 25 constants.
        try {
            // For example, the constant at position 15 gets label 1, which onAdEvent answers by
            // calling the playback callback's onStarted.
            events[AdEvent.values()[15].ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[20].ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[3].ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[0].ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[2].ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[22].ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[23].ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[11].ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[12].ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError9) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[9].ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError10) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[24].ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError11) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[1].ordinal()] = 12;
        }
        catch (NoSuchFieldError noSuchFieldError12) {}
        try {
            EventSwitchMap.EVENTS[AdEvent.values()[21].ordinal()] = 13;
        }
        catch (NoSuchFieldError noSuchFieldError13) {}
    }
}
