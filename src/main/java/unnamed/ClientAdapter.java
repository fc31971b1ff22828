/*
 * Adapts an ApiClient to ClientBase by forwarding read calls, write calls and the looper to it.
 * connect and disconnect do nothing, so the wrapped client's own connection handling is left
 * untouched.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

public final class ClientAdapter extends ClientBase {
    public final ApiClient client;

    public ClientAdapter(ApiClient client) {
        this.client = client;
    }

    @Override
    public final <A extends ApiDescriptor.Client, R extends Result2, T extends com.google.android.gms.common.api.internal.a<R, A>> T read(@NonNull T call) {
        return this.client.doRead(call);
    }

    @Override
    public final <A extends ApiDescriptor.Client, T extends com.google.android.gms.common.api.internal.a<? extends Result2, A>> T write(@NonNull T call) {
        return this.client.doWrite(call);
    }

    @Override
    public final void connect() {
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final Looper getLooper() {
        return this.client.getLooper();
    }
}
