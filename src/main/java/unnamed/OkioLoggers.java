/*
 * Holds a shared java.util.logging Logger named okio.Okio.
 */
package unnamed;

import java.util.logging.Logger;

public final class OkioLoggers {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
