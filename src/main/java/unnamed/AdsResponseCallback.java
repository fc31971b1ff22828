package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.internal.data.AdsBaseResponse;

public final class AdsResponseCallback implements Callback4<AdsBaseResponse> {
    public final Callback callback;

    public AdsResponseCallback(AdsRequestParams callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(@NonNull ApiCall<AdsBaseResponse> call, @NonNull ApiResponse<AdsBaseResponse> response) {
        AdsBaseResponse adsBaseResponse = response.body;
        Callback callback = this.callback;
        if (callback != null) {
            // True only for an ok HTTP response with a body whose ret equals "ok". A null ret also
            // gives false.
            callback.accept(response.rawResponse.isOk() && adsBaseResponse != null && "ok".equals(adsBaseResponse.ret));
        }
    }

    @Override
    public final void onError(@NonNull ApiCall<AdsBaseResponse> call, @NonNull Throwable th) {
        Callback callback = this.callback;
        if (callback != null) {
            // Any call error is reported as false.
            callback.accept(Boolean.FALSE);
        }
    }
}
