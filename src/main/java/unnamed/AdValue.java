package unnamed;

import androidx.annotation.NonNull;

/**
 * The revenue of one paid ad event: an amount in a currency, and how precise the amount is.
 */
public final class AdValue {
    public enum Precision {
        UNKNOWN,
        ESTIMATED,
        PUBLISHER_PROVIDED,
        PRECISE
    }

    @NonNull
    public final Precision precision;
    @NonNull
    public final String currency;
    public final float amount;

    public AdValue(@NonNull Precision precision, @NonNull String currency, float amount) {
        this.precision = precision;
        this.currency = currency;
        this.amount = amount;
    }

    /** Posted on the event bus when an ad has earned revenue. */
    public static final class PaidEvent {
        @NonNull
        public final AdValue value;

        public PaidEvent(@NonNull AdValue value) {
            this.value = value;
        }
    }
}
