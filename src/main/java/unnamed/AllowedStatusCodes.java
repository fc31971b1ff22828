/*
 * Publishes one shared constant set holding the integer codes 7 and 20.
 */
package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.SetsKt;

public final class AllowedStatusCodes {
    @NotNull
    public static final Set<Integer> ALLOWED_CODES = SetsKt.setOf(new Integer[]{7, 20});
}
