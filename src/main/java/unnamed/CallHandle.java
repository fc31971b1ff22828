package unnamed;

import androidx.annotation.NonNull;

import retrofit2.Call;

/** The request a fetch started; the caller can cancel it. */
public final class CallHandle {
    @NonNull
    public final Call<?> call;

    public CallHandle(@NonNull Call<?> call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
