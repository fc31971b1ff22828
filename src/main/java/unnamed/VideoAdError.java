package unnamed;

import androidx.annotation.NonNull;

/**
 * An ad error with a type, a code and a message.
 */
public final class VideoAdError extends Exception {

    public final int errorType;

    public final int errorCode;

    /**
     * message goes to Exception, so getMessage and toString both return it.
     */
    public VideoAdError(@NonNull int errorType, @NonNull int errorCode, @NonNull String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    /**
     * Returns the error message.
     */
    @Override
    @NonNull
    public final String getMessage() {
        return super.getMessage();
    }

    /** The SDK's error types by number: 1 is LOAD, 2 is PLAY; any other gives "null". */
    static String toStateName(int type) {
        return type == 1 ? "LOAD" : type == 2 ? "PLAY" : "null";
    }

    /**
     * Returns a string representation of the {@link VideoAdError}.
     */
    @NonNull
    @Override
    public final String toString() {
        // Type and code appear through name lookups rather than as raw numbers.
        return ConcatEnd.finish(Concat.builder("AdError [errorType: ",
                toStateName(errorType),
                ", errorCode: ",
                VastErrorCodes.getErrorName(errorCode),
                ", message: "),
                super.getMessage(),
                "]");
    }
}
