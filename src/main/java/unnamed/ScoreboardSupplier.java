/*
 * Provider that returns a new ScoreboardState on every get call. SingletonHolder keeps one shared
 * supplier instance.
 */
package unnamed;

import javax.inject.Provider;

public final class ScoreboardSupplier implements Provider {

    @Override
    public Object get() {
        return new ScoreboardState();
    }

    public static final class SingletonHolder {
        public static final ScoreboardSupplier INSTANCE = new ScoreboardSupplier();
    }
}
