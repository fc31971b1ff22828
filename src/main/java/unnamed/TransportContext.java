/*
 * Value type describing where an event goes: a backend name, optional extras bytes and a Priority.
 * builder starts every instance at Priority.DEFAULT. withPriority builds a new instance with the
 * same name and extras that differs only in priority, and toString prints all three parts.
 */
package unnamed;

import android.util.Base64;

public abstract class TransportContext {
    public abstract static class Builder {
    }

    public static AutoValue_TransportContext.Builder builder() {
        AutoValue_TransportContext.Builder builder = new AutoValue_TransportContext.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    public final AutoValue_TransportContext withPriority(Priority priority) {
        AutoValue_TransportContext.Builder builder = builder();
        builder.setBackendName(getBackendName());
        builder.setPriority(priority);
        builder.extras = getExtras();
        return builder.build();
    }

    @Override
    public final String toString() {
        String backendName = getBackendName();
        Priority priority = getPriority();
        String extras = "";
        if (getExtras() != null) {
            // Flag 2 is Base64.NO_WRAP, so the encoded extras stay on one line. Null extras print
            // as an empty string.
            extras = Base64.encodeToString(getExtras(), 2);
        }
        return HashUtils.concat(new StringBuilder("TransportContext(").append(backendName).append(", ").append(priority).append(", "), extras, ")");
    }
}
