/*
 * Tracks a single bind to an Android service on behalf of a ConnectionManager. It relays connect
 * and disconnect events to every ServiceConnection held in bindService. state moves from 2 (idle)
 * to 3 while bind is pending, to 1 once connected, and back to 2 on disconnect or a failed bind. A
 * successful bind posts a delayed handler message (what 1, keyed by token), and both service
 * callbacks remove it under the manager's lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Bridges the ConnectionManager and the ServiceConnection.
 */
public final class ServiceBindingConnection implements ServiceConnection, BindingCallbacks {

    public final ConnectionManager manager;

    public final BindingToken token;

    /**
     * Holds the ServiceConnection listeners that receive every relayed connect and disconnect.
     */
    public final HashMap bindService;

    /**
     * 2 when idle or disconnected, 3 while binding, 1 when connected.
     */
    public int state;

    public boolean isBound;

    public IBinder binder;

    public ComponentName componentName;

    public ServiceBindingConnection(ConnectionManager manager, BindingToken token) {
        this.manager = manager;
        this.token = token;

        bindService = new HashMap();
        state = 2;
    }

    /**
     * Marks the bind as pending before the attempt, so state is already 3 when a callback arrives.
     */
    public final void bind(String action, Executor executor) {
        state = 3;
        // The current VM policy is saved so the finally block can restore it whatever tryBind
        // does.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later, unsafe intent launch is permitted only for the duration of the bind
        // call.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy
                            .Builder(vmPolicy).permitUnsafeIntentLaunch().build()
            );
        }
        try {
            ConnectionManager manager = this.manager;
            ConnectionClient client =      manager.client;
            Context context =      manager.context;
            isBound = client.tryBind(
                    context,
                    action,
                    token.resolveFlags(context),
                    this,
                    0x1081,
                    executor);

            // A successful bind posts a message that fires after manager.timeout unless a connect
            // or disconnect callback removes it first.
            if (isBound) {
                final Message message = manager.handler.obtainMessage(1, this.token);
                this.manager.handler.sendMessageDelayed(message, this.manager.timeout);
            } else {
                // A failed bind returns to idle and still unbinds. An IllegalArgumentException
                // from unbind is swallowed, so the failure does not propagate.
                state = 2;
                try {
                    manager.client.unbind(manager.context, this);
                } catch (IllegalArgumentException unused) {
                    // nop
                }
            }

        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }

    }

    /**
     * A dead binding is handled exactly like a disconnect: the binder is cleared and the listeners
     * are notified.
     */
    @Override
    public final void onBindingDied(ComponentName name) {
        onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // The manager's lock serializes these updates with the disconnect path and any other
            // holder of that lock.
            synchronized (manager.lock) {
                ConnectionManager manager = this.manager;
                    // Cancels the pending message posted by bind, since the service answered.
                    manager.handler.removeMessages(1,  this.token);
                    binder = iBinder;
                    this.componentName = componentName;
                    {
                        HashMap conns = bindService;
                        for (Object service : conns.values()) {
                            ((ServiceConnection) service).onServiceConnected(componentName, iBinder);
                        }
                        // state becomes 1 only after every listener has been told of the
                        // connection.
                        state = 1;
                    }
            }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (manager.lock) {
            // Clears any pending bind message and drops the binder, while keeping the component
            // name that was reported.
            manager.handler.removeMessages(1, token);

            binder = null;
            this.componentName = componentName;
            {
                HashMap conns = bindService;
                for (Object service : conns.values()) {
                    ((ServiceConnection) service).onServiceDisconnected(componentName);
                }
                state = 2;
            }
        }
    }
}
