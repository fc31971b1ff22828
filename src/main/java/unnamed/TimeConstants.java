/*
 * Holds a single time constant derived via TimeUnit, equal to 86,400,000.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {
    /**
     * 1天的毫秒数
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
}
