/*
 * Maps a match Time to a MatchTime made of elapsed minutes and an extended value, using the latest
 * period that has a value and offsetting its minutes by that period's start.
 */
package unnamed;

import com.opera.android.apexfootball.oscore.data.api.model.Time;

import kotlin.jvm.functions.Function1;

public final class TimeToRangeMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return map((Time) obj);
    }

    /**
     * Returns null for a null time. Periods are checked from latest to earliest: second extra
     * half, first extra half, second half, first half.
     */
    public static MatchTime map(Time time) {
        if (time == null) {
            return null;
        }
        Long extraHalf = time.getSecondHalfExtra();
        // A conversion that returns null counts as 0 minutes.
        long j = 0;
        Long minutes;
        if (extraHalf == null) {
            extraHalf = time.getFirstHalfExtra();
            if (extraHalf == null) {
                Long secondHalf = time.getSecondHalf();

                if (secondHalf == null) {
                    minutes = CompatUtils2.secondsToMinutes(time.getFirstHalf());
                    // With no later period set, the first half's minutes are used without an
                    // offset, or 0 if missing.
                    return new MatchTime(minutes != null ? minutes : j, CompatUtils2.secondsToMinutes(time.getFirstHalfExtended()));
                }
                // The second half starts at 45: if its seconds convert to 10 minutes, the result
                // starts at 55, paired with the second half's extended value.
                minutes = CompatUtils2.secondsToMinutes(secondHalf);
                return new MatchTime(
                        45 + (minutes != null ? minutes : j),
                        CompatUtils2.secondsToMinutes(time.getSecondHalfExtended())
                );
            }
            // The first extra half starts at 90, so 5 converted minutes give 95.
            minutes = CompatUtils2.secondsToMinutes(extraHalf);
            return new MatchTime(
                    90 + (minutes != null ? minutes : j),
                    CompatUtils2.secondsToMinutes(time.getFirstHalfExtraExtended())
            );
        }
        // The second extra half starts at 105, so 3 converted minutes give 108.
        minutes = CompatUtils2.secondsToMinutes(extraHalf);
        return new MatchTime(
                105 + (minutes != null ? minutes : j),
                CompatUtils2.secondsToMinutes(time.getSecondHalfExtraExtended())
        );
    }
}
