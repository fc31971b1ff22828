/*
 * A base factory for services that report a policy name, a priority and whether they are
 * available. parseConfig returns one shared default for any input unless a subclass overrides it.
 * An instance equals only itself, and toString lists the policy, the priority and the availability
 * flag.
 */
package unnamed;

import java.util.Map;

public abstract class ServiceConfig extends Source.Factory {

    public static final Resolution.ParsedConfig defaultConfig;

    static {
        // The shared default wraps a placeholder whose text says the service config is unused.
        UnusedConfig unusedConfig = new UnusedConfig();
        defaultConfig = new Resolution.ParsedConfig(unusedConfig);
    }

    public Resolution.ParsedConfig parseConfig(Map<String, ?> rawServiceConfig) {
        return defaultConfig;
    }

    public abstract String getPolicyName();

    public abstract int getPriority();

    public abstract boolean isAvailable();

    @Override
    public final boolean equals(Object o) {
        return (this == o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final String toString() {
        ObjectDescriber.Builder helper = ObjectDescriber.of(this);
        helper.add(getPolicyName(), "policy");
        helper.addText(String.valueOf(getPriority()), "priority");
        helper.addFlag("available", isAvailable());
        return helper.toString();
    }

    public static final class UnusedConfig {
        @Override
        public final String toString() {
            return "service config is unused";
        }
    }
}
