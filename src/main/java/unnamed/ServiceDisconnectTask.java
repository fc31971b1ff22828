/*
 * Task that tears down a service binding: it logs, removes the death recipient from the remote
 * binder, and then marks the binding as unbound. It assumes binding.binder is non-null when run.
 */
package unnamed;

public final class ServiceDisconnectTask extends CompletableTask{


    public final ServiceHolder connection;

    public ServiceDisconnectTask(ServiceHolder connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void execute()
    {
        ServiceHolder holder = connection;
        ServiceBinding binding = holder.binding;
        binding.logger.log("unlinkToDeath");
        // The flags value 0 is passed to unlinkToDeath, removing the recipient registered on this
        // binder.
        binding.binder.asBinder().unlinkToDeath(binding.deathRecipient, 0);
        // holder.binding is read again, so the clearing below applies to whatever binding the
        // holder has at this point.
        binding = holder.binding;
        binding.binder = null;
        binding.connected = false;
    }

}
