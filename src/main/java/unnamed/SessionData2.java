/*
 * Abstract read-only view of a recorded session: start and end times, location, network, device,
 * SDK version, device ID, raw payload and time offset.
 */
package unnamed;

public abstract class SessionData2 {

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract LocationDetails getLocation();

    public abstract NetworkDetails getNetworkInfo();

    public abstract DeviceDetails getDevice();

    public abstract Integer getSdkVersion();

    public abstract String getDeviceId();

    public abstract byte[] getPayload();

    public abstract long getTimeOffset();

    public abstract static class Builder {}
}
