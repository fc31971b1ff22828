/*
 * Immutable event record implementing the SessionData2 accessors. equals compares against any
 * SessionData2 through those accessors, with the byte payload compared by content. hashCode mixes
 * the same nine values, so equal objects hash alike. Builder holds boxed, nullable copies of every
 * field.
 */
package unnamed;

import java.util.Arrays;

public final class LogEventValue extends SessionData2 {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final be1Placeholder complianceData;
    public final long eventUptimeMs;
    /**
     * The array is stored as passed in, so later changes to it also change equals, hashCode and
     * toString.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionDetails networkConnectionInfo;
    public final ExperimentIdList experimentIds;

    /**
     * The inherited accessor names do not match the fields, and equals depends on this mapping.
     * getStartTime is eventTimeMs, getSdkVersion is eventCode and getNetworkInfo is
     * complianceData. getEndTime is eventUptimeMs, getPayload is sourceExtension, getDeviceId is
     * sourceExtensionJsonProto3, getDuration is timezoneOffsetSeconds and getLocation is
     * experimentIds.
     */
    @Override
    public final long getStartTime() {
        return this.eventTimeMs;
    }

    @Override
    public final Integer getSdkVersion() {
        return this.eventCode;
    }

    @Override
    public final be1Placeholder getNetworkInfo() {
        return this.complianceData;
    }

    @Override
    public final long getEndTime() {
        return this.eventUptimeMs;
    }

    @Override
    public final ExperimentIdList getLocation() {
        return this.experimentIds;
    }

    @Override
    public final byte[] getPayload() {
        return this.sourceExtension;
    }

    @Override
    public final String getDeviceId() {
        return this.sourceExtensionJsonProto3;
    }

    @Override
    public final long getDuration() {
        return this.timezoneOffsetSeconds;
    }

    @Override
    public final NetworkConnectionDetails getNetworkConnectionInfo() {
        return this.networkConnectionInfo;
    }

    /**
     * Arguments follow the field order. Only eventCode and the reference-typed values may be null.
     */
    public LogEventValue(long eventTimeMs, Integer eventCode, be1Placeholder compliance, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionDetails networkConnectionInfo, ExperimentIdList experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        complianceData = compliance;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean complianceEqual;
        boolean extensionEqual;
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionData2) {
            SessionData2 eventValue = (SessionData2) obj;
            // Fields are compared in declaration order, and the first mismatch falls through to
            // return false.
            if (eventTimeMs == eventValue.getStartTime() && (eventCode == null ? eventValue.getSdkVersion() == null : eventCode.equals(eventValue.getSdkVersion()))) {
                if (complianceData == null) {
                    complianceEqual = eventValue.getNetworkInfo() == null;
                } else {
                    complianceEqual = complianceData.equals(eventValue.getNetworkInfo());
                }
                if (complianceEqual && eventUptimeMs == eventValue.getEndTime()) {
                    // Another LogEventValue has its array read directly; any other SessionData2
                    // goes through getPayload. Arrays.equals treats two null arrays as equal and
                    // compares non-null ones element by element.
                    if (eventValue instanceof LogEventValue) {
                        extensionEqual = Arrays.equals(sourceExtension, ((LogEventValue) eventValue).sourceExtension);
                    } else {
                        extensionEqual = Arrays.equals(sourceExtension, eventValue.getPayload());
                    }
                    // Every nullable reference field matches null only with null; the long
                    // timezone offset must be exactly equal.
                    if (extensionEqual && (sourceExtensionJsonProto3 == null ? eventValue.getDeviceId() == null : sourceExtensionJsonProto3.equals(eventValue.getDeviceId())) && timezoneOffsetSeconds == eventValue.getDuration() && (networkConnectionInfo == null ? eventValue.getNetworkConnectionInfo() == null : networkConnectionInfo.equals(eventValue.getNetworkConnectionInfo()))) {
                        if (experimentIds == null) {
                            if (eventValue.getLocation() == null) {
                                return true;
                            }
                        } else if (experimentIds.equals(eventValue.getLocation())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long startTime = eventTimeMs;
        // Each long is folded by XORing its halves, and each step multiplies the running hash by
        // 1000003 before XORing in the next field. A null field contributes 0. For eventTimeMs 5,
        // the first step gives 5 ^ 1000003 = 1000006.
        int hashCode2 = (((((int) (startTime ^ (startTime >>> 32))) ^ 1000003) * 1000003) ^ (eventCode == null ? 0 : eventCode.hashCode())) * 1000003;
        long uptime = this.eventUptimeMs;
        int hashCode3 = ((((complianceData == null ? 0 : complianceData.hashCode()) ^ hashCode2) * 1000003) ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003;
        // Arrays.hashCode hashes the payload by content, keeping the hash consistent with the
        // Arrays.equals check.
        int hashCode4 = ((Arrays.hashCode(this.sourceExtension) ^ hashCode3) * 1000003) ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode());
        long offset = this.timezoneOffsetSeconds;
        int hashCode5 = (((hashCode4 * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ (this.networkConnectionInfo == null ? 0 : this.networkConnectionInfo.hashCode());
        return (hashCode5 * 1000003) ^ (this.experimentIds == null ? 0 : this.experimentIds.hashCode());
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the payload bytes instead of the array's identity.
        return "LogEvent{eventTimeMs=" + eventTimeMs + ", eventCode=" + eventCode + ", complianceData=" + complianceData + ", eventUptimeMs=" + eventUptimeMs + ", sourceExtension=" + Arrays.toString(sourceExtension) + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds + ", networkConnectionInfo=" + networkConnectionInfo + ", experimentIds=" + experimentIds + "}";
    }

    /**
     * Fields are boxed or reference types, so a value not yet set shows as null.
     */
    public static final class Builder extends SessionData2.Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public be1Placeholder complianceData;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public NetworkConnectionDetails networkConnectionInfo;
        public ExperimentIdList experimentIds;
    }
}
