package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

/**
 * Callbacks for service connection events.
 */
public abstract class CustomTabsServiceConnection implements ServiceConnection {
    /**
     * This must be set through setApplicationContext before the service binds; onServiceConnected
     * throws IllegalStateException while it is null.
     */
    private Context mApplicationContext;

    /**
     * Called when a Custom Tabs Service is connected to the application.
     *
     * @param name   The concrete component name of the service that has been connected.
     * @param client The client that can be used to communicate with the service.
     */
    public abstract void onCustomTabsServiceConnected(@NonNull ComponentName name,
                                                      @NonNull CustomTabsSessionBase client);

    /**
     * Subclasses must still implement onServiceDisconnected, which this class leaves abstract from
     * ServiceConnection.
     */
    @Override
    public final void onServiceConnected(@NonNull ComponentName name,
                                         @NonNull IBinder service) {
        if (mApplicationContext == null) {
            throw new IllegalStateException(
                    "Custom Tabs Service connected before an applicationcontext has " + "been provided.");
        }

        int transactionCode = CustomTabsService.Stub.TRANSACTION_CODE;
        CustomTabsService client;
        // A null binder still reaches the callback, as a session wrapping a null service.
        if (service == null) {
            client = null;
        } else {
            // Use the local implementation when the service runs in this process, otherwise a proxy
            IInterface localInterface = service.queryLocalInterface(CustomTabsService.DESCRIPTOR);
            if (localInterface != null && localInterface instanceof CustomTabsService) {
                client = (CustomTabsService) localInterface;
            } else {
                CustomTabsService.Stub.Proxy proxy = new CustomTabsService.Stub.Proxy();
                proxy.remote = service;
                client = proxy;
            }
        }

        onCustomTabsServiceConnected(name, new ConnectedCustomTabsSession(client, name));
    }

    public void setApplicationContext(@NonNull Context context) {
        mApplicationContext = context;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
