/*
 * Service-config provider for the round_robin policy: it reports itself always available at
 * priority 5, creates a new RoundRobinLoadBalancer on each newLoadBalancer call, and ignores the
 * config map in parseConfig, returning a ParseResult built from a fixed message.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinProvider extends ServiceConfig {
    public static final int DEFAULT_PRIORITY = 0;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getPolicyName() {
        return "round_robin";
    }

    @Override
    public final Source newLoadBalancer(Source.Helper context) {
        return new RoundRobinLoadBalancer(context);
    }

    @Override
    public ServiceConfigs.ParseResult parseConfig(Map<String, ?> config) {
        return new ServiceConfigs.ParseResult("no service config");
    }
}
