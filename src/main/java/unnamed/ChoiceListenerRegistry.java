/*
 * Callback contract that accepts one ResultData object through register.
 */
package unnamed;

public interface ChoiceListenerRegistry {
    void register(ResultData data);
}
