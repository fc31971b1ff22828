/*
 * Holds an error code, a message and a detail list. The list is stored by reference, so later
 * changes the caller makes to it show through details.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ErrorInfo {

    @NonNull
    public final int errorCode;

    @NonNull
    public final String errorMessage;

    public final List<String> details;

    public ErrorInfo(@NonNull int errorCode, @NonNull String errorMessage, ArrayList details) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.details = details;
    }
}
