/*
 * Swaps a subchannel's address groups, and keeps or drops its current connection to match. run()
 * remembers the address in use, installs the new groups and resets the index. If the subchannel is
 * READY or CONNECTING and that address is in the new groups, the index is moved back onto it.
 * Otherwise a READY subchannel goes IDLE and hands its transport to a shutdown scheduled 5 seconds
 * later, while a CONNECTING one closes its transport at once and backs off. Every field touched
 * belongs to the subchannel, so this task only edits shared subchannel state.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AddressChangeTask implements Runnable {
    public final InternalSubchannel subchannel;
    public final List addressGroups;

    public AddressChangeTask(InternalSubchannel internalSubchannel, List list) {
        this.subchannel = internalSubchannel;
        this.addressGroups = list;
    }

    @Override
    public final void run() {
        Loader loader;
        boolean z;
        InternalSubchannel internalSubchannel = this.subchannel;
        List<EquivalentAddressGroup> list = this.addressGroups;
        InternalSubchannel.AddressIndex addressIndex = internalSubchannel.addressIndex;
        // The current address must be read before the groups are replaced below, because after the
        // reset the index points into the new list.
        SocketAddress socketAddress = addressIndex.groups.get(addressIndex.groupIndex).addresses.get(addressIndex.addressIndex);
        InternalSubchannel.AddressIndex addressIndex2 = internalSubchannel.addressIndex;
        addressIndex2.groups = list;
        addressIndex2.reset();
        internalSubchannel.addressGroups = list;
        if (internalSubchannel.stateInfo.state == ConnectivityState.READY || internalSubchannel.stateInfo.state == ConnectivityState.CONNECTING) {
            // Keep the current address if it is still part of the new groups
            InternalSubchannel.AddressIndex addressIndex3 = internalSubchannel.addressIndex;
            // This is a linear search where the first group containing the old address wins. For
            // example, with the old address A and new groups [[B],[C,A]], groupIndex becomes 1 and
            // addressIndex becomes 1, and the connection is kept.
            int i = 0;
            while (true) {
                if (i >= addressIndex3.groups.size()) {
                    z = false;
                    break;
                }
                int indexOf = addressIndex3.groups.get(i).addresses.indexOf(socketAddress);
                if (indexOf != -1) {
                    addressIndex3.groupIndex = i;
                    addressIndex3.addressIndex = indexOf;
                    z = true;
                    break;
                }
                i++;
            }
            if (!z) {
                // The READY transport is not closed here. It is detached into loader and shut down
                // by the delayed task below; if pendingTransport was null, nothing is scheduled.
                if (internalSubchannel.stateInfo.state == ConnectivityState.READY) {
                    loader = internalSubchannel.pendingTransport;
                    internalSubchannel.pendingTransport = null;
                    internalSubchannel.addressIndex.reset();
                    InternalSubchannel.changeState(internalSubchannel, ConnectivityState.IDLE);
                } else {
                    internalSubchannel.shutdownTransport.shutdownNow(Status.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));
                    internalSubchannel.shutdownTransport = null;
                    internalSubchannel.addressIndex.reset();
                    InternalSubchannel.scheduleBackoff(internalSubchannel);
                    loader = null;
                }
            } else {
                loader = null;
            }
        } else {
            loader = null;
        }
        if (loader != null) {
            // Only one delayed shutdown is tracked at a time. An earlier one is carried out now
            // and its future cancelled before it is replaced.
            if (internalSubchannel.reconnectFuture != null) {
                internalSubchannel.reconnectTransport.shutdownNow(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));
                internalSubchannel.reconnectFuture.cancel();
                internalSubchannel.reconnectFuture = null;
                internalSubchannel.reconnectTransport = null;
            }
            internalSubchannel.reconnectTransport = loader;
            SynchronizationContext synchronizationContext = internalSubchannel.syncContext;
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // The transport is read from the field when the task fires, and both fields
                    // are cleared before shutdown, so a later change sees nothing pending.
                    InternalSubchannel internalSubchannel = AddressChangeTask.this.subchannel;
                    Loader loader = internalSubchannel.reconnectTransport;
                    internalSubchannel.reconnectFuture = null;
                    internalSubchannel.reconnectTransport = null;
                    loader.shutdownNow(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                }
            };
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // The returned handle is kept in reconnectFuture so a later address change can cancel
            // this shutdown and run it early.
            internalSubchannel.reconnectFuture = synchronizationContext.schedule(internalSubchannel.scheduler, runnable, 5L, timeUnit);
        }
    }
}
