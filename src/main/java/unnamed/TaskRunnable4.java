/*
 * One Runnable that does one of several unrelated jobs, picked by the integer type stored with its
 * payload. Type 0 runs a task holder, 1 notifies a zzbww callback, 2 calls zzc on a connector, 3
 * registers an item with the global ad event hub, 4 drains an IPC request queue over Messengers
 * and 5 flushes. Any other value clears a service reference. The payload must be the class its
 * type expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.zzbww;

import java.util.concurrent.TimeUnit;

public final class TaskRunnable4 implements Runnable {

    public final int type;
    public final Object payload;

    public TaskRunnable4(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((TaskHolder) payload).execute();
                break;
            case 2:
                ((Connector) payload).zzc();
                break;
            case 3:
                CallbackHolder callbackHolder = (CallbackHolder) payload;
                callbackHolder.getClass();
                AdsGlobals.INSTANCE.adEventHub.register(callbackHolder.item);
                break;
            case 4:
                MessengerIpcClient messengerIpcClient = (MessengerIpcClient) payload;
                while (true) {
                    IpcRequest request;
                    synchronized (messengerIpcClient) {
                        // The loop goes on only while the client is in state 2. Any other state
                        // ends it, and an empty queue closes the client, so the loop exits only
                        // through return.
                        if (messengerIpcClient.state != 2) {
                            return;
                        } else if (messengerIpcClient.queue.isEmpty()) {
                            messengerIpcClient.close();
                            return;
                        } else {
                            // Under the client's lock, the request is moved from the queue into
                            // pending under its value, and a TimeoutTask is scheduled for it 30
                            // seconds later. The message is then built and sent outside the lock.
                            request = (IpcRequest) messengerIpcClient.queue.poll();
                            messengerIpcClient.pending.put(request.value, request);
                            messengerIpcClient.clientContext.scheduler.schedule(new TimeoutTask(2, messengerIpcClient, request), 30, TimeUnit.SECONDS);
                        }
                    }
                    // debug logging, compiled out
                    if (false) {
                        Log.d("MessengerIpcClient", "Sending ".concat(String.valueOf(request)));
                    }
                    InstalledCode installedCode = messengerIpcClient.clientContext;
                    Messenger messenger = messengerIpcClient.messenger;
                    int i = request.key;
                    int i2 = request.value;
                    Context context = installedCode.installedCode;
                    // The message carries the request key as what and its value as arg1, with
                    // replyTo set to this client's messenger. The bundle adds oneWay, the package
                    // name and the request input.
                    Message obtain = Message.obtain();
                    obtain.what = i;
                    obtain.arg1 = i2;
                    obtain.replyTo = messenger;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", request.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", request.input);
                    obtain.setData(bundle);
                    try {
                        MessengerPair messengerPair = messengerIpcClient.messengerPair;
                        Messenger messenger2 = messengerPair.primary;
                        // The primary messenger is used when present, otherwise the fallback
                        // holder's. With neither, IllegalStateException escapes the loop, since
                        // only RemoteException is caught.
                        if (messenger2 != null) {
                            messenger2.send(obtain);
                        } else {
                            MessengerHolder messengerHolder = messengerPair.fallback;
                            if (messengerHolder != null) {
                                Messenger messenger3 = messengerHolder.messenger;
                                messenger3.getClass();
                                messenger3.send(obtain);
                            } else {
                                throw new IllegalStateException("Both messengers are null");
                            }
                        }
                    } catch (RemoteException e) {
                        // A RemoteException is reported through fail with code 2, and the loop
                        // moves on to the next state and queue check.
                        messengerIpcClient.fail(2, e.getMessage());
                    }
                }
            case 5:
                ((Flusher) payload).flush();
                break;
            case 1:
                zzbww callback = (zzbww) payload;
                // A null callback is skipped. A RemoteException from zze(1) is logged, not
                // rethrown.
                if (callback != null) {
                    try {
                        callback.zze(1);
                        break;
                    } catch (RemoteException e3) {
                        Logger.error("#007 Could not call remote method.", e3);
                        break;
                    }
                }
                break;
            default:
                ((ServiceHolder) payload).service = null;
                break;
        }
    }
}
