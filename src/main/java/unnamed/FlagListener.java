/*
 * A listener that receives a pair of boolean flags in one call.
 */
package unnamed;

public interface FlagListener {
    void onFlagsChanged(boolean first, boolean second);
}
