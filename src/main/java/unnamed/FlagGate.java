/*
 * Feature flags that pair a fixed SDK or constant check with developer overrides. isEnabled is
 * true when the subclass's checkSdk passes, or when the flag's key is in an override set built
 * once from BuildFlags. Each gate adds itself to the static registry in its constructor, so the
 * registry holds every gate ever constructed. Subclasses differ only in the minimum API level they
 * require, or in a constant result.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;

public abstract class FlagGate implements FeatureToggle {

    /**
     * Grows by one entry per constructed gate and is never cleared in this class.
     */
    public static final HashSet registry = new HashSet();
    public final String name;
    public final String key;

    public FlagGate(@NonNull String name, @NonNull String key) {
        this.name = name;
        this.key = key;
        registry.add(this);
    }

    @Override
    public final boolean isEnabled() {
        // The SDK check runs first, so the override set is read, and DevFlagsHolder initialized,
        // only when checkSdk is false.
        return checkSdk() || isDebugEnabled();
    }

    @Override
    @NonNull
    public final String getName() {
        return this.name;
    }

    public boolean isDebugEnabled() {
        HashSet overrides = DevFlagsHolder.overrides;
        String key = this.key;
        // A plain key enables the flag on any build type. For example, overrides holding "x"
        // enable key "x" even on a user build, while "x:dev" alone enables it only on eng or
        // userdebug.
        if (overrides.contains(key)) {
            return true;
        }
        String buildType = Build.TYPE;
        // The ":dev" variant only counts on eng and userdebug builds
        if ((!"eng".equals(buildType) && !"userdebug".equals(buildType)) || !overrides.contains(key + ":dev")) {
            return false;
        }
        return true;
    }

    public abstract boolean checkSdk();

    public static class Sdk33Gate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return Build.VERSION.SDK_INT >= 33;
        }

        public Sdk33Gate(String name, String key) {
            super(name, key);
        }
    }

    public static final class Sdk29Gate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return Build.VERSION.SDK_INT >= 29;
        }

        public Sdk29Gate(String name, String key) {
            super(name, key);
        }
    }

    public static final class Sdk28Gate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return Build.VERSION.SDK_INT >= 28;
        }

        public Sdk28Gate(String name, String key) {
            super(name, key);
        }
    }

    public static final class Sdk27Gate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return Build.VERSION.SDK_INT >= 27;
        }

        public Sdk27Gate(String name, String key) {
            super(name, key);
        }
    }

    public static final class Sdk26Gate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return Build.VERSION.SDK_INT >= 26;
        }

        public Sdk26Gate(String name, String key) {
            super(name, key);
        }
    }

    public static final class Sdk24Gate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return Build.VERSION.SDK_INT >= 24;
        }

        public Sdk24Gate(String name, String key) {
            super(name, key);
        }
    }

    /**
     * Gives a fixed true, so this gate is on everywhere and its overrides never matter.
     * AlwaysFalseGate below can only be turned on through overrides.
     */
    public static final class AlwaysTrueGate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return true;
        }

        public AlwaysTrueGate(String name, String key) {
            super(name, key);
        }
    }

    public static class AlwaysFalseGate extends FlagGate {
        @Override
        public final boolean checkSdk() {
            return false;
        }

        public AlwaysFalseGate(String name, String key) {
            super(name, key);
        }
    }

    /**
     * Nested holder so the override set is built lazily on first access and only once, from the
     * flags BuildFlags reports.
     */
    public static final class DevFlagsHolder {
        public static final HashSet overrides = new HashSet(Arrays.asList(BuildFlags.Holder.INSTANCE.getEnabledFlags()));
    }
}
