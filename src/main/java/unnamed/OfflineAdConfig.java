/*
 * Immutable value holding impression and click prerequisite counts and a notification-flow flag.
 * It exposes them through the BaseOfflineAdConfig getters, with matching equals, hashCode and
 * toString.
 */
package unnamed;

public final class OfflineAdConfig extends BaseOfflineAdConfig {
    public final int impressionPrerequisite;
    public final int clickPrerequisite;
    public final boolean notificationFlowEnabled;

    public OfflineAdConfig(int impressionPrerequisite, int clickPrerequisite, boolean enableNotificationFlow) {
        this.impressionPrerequisite = impressionPrerequisite;
        this.clickPrerequisite = clickPrerequisite;
        this.notificationFlowEnabled = enableNotificationFlow;
    }

    @Override
    public final int getClickPrerequisite() {
        return this.clickPrerequisite;
    }

    @Override
    public final int getImpressionPrerequisite() {
        return this.impressionPrerequisite;
    }

    @Override
    public final boolean isNotificationFlowEnabled() {
        return this.notificationFlowEnabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so it can equal any BaseOfflineAdConfig implementation
        // that has the same three values.
        if (o instanceof BaseOfflineAdConfig) {
            BaseOfflineAdConfig other = (BaseOfflineAdConfig) o;
            if (this.impressionPrerequisite == other.getImpressionPrerequisite() && this.clickPrerequisite == other.getClickPrerequisite() && this.notificationFlowEnabled == other.isNotificationFlowEnabled()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 with int wraparound. The flag maps to 1231 for true and
        // 1237 for false, as Boolean.hashCode does.
        return ((((this.impressionPrerequisite ^ 1000003) * 1000003) ^ this.clickPrerequisite) * 1000003) ^ (true != this.notificationFlowEnabled ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        // Lists all three fields by name, e.g. OfflineAdConfig{impressionPrerequisite=1,
        // clickPrerequisite=2, notificationFlowEnabled=true}.
        return "OfflineAdConfig{impressionPrerequisite=" + this.impressionPrerequisite + ", clickPrerequisite=" + this.clickPrerequisite + ", notificationFlowEnabled=" + this.notificationFlowEnabled + "}";
    }
}
