/*
 * Mutable holder of a name and a parameter map; the int constructor leaves both null, and the
 * no-arg constructor always throws.
 */
package unnamed;

import java.util.Map;

public final class ParamsHolder {
    public String name;
    public Map<String, Object> params;

    public ParamsHolder(int i) {
    }

    public ParamsHolder() {
        throw null;
    }
}
