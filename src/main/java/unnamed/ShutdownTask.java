/*
 * Shuts a TransportManager down once: it records the reason, detaches the active and pending
 * transports, moves to SHUTDOWN, notifies the listener, then cancels any reconnect and
 * delayed-shutdown work and shuts down the detached transports.
 */
package unnamed;

public final class ShutdownTask implements Runnable
{
	public final TransportManager manager;
	public final ShutdownReason task;

	public ShutdownTask(TransportManager manager, ShutdownReason task)
	{
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run()
	{
		// Makes a repeated run a no-op once the manager is already in SHUTDOWN.
		if (manager.stateInfo.state == ChannelState.SHUTDOWN)
		{
			return;
		}

		manager.shutdownReason = this.task;
		Loader transportsCopy = null;
		Loader delayedTransportCopy = null;

		delayedTransportCopy = manager.activeTransport;
		transportsCopy = manager.pendingTransport;
		// Clearing the fields before the state change means nothing reaches these transports
		// through the manager afterward.
		manager.activeTransport = null;
		manager.pendingTransport = null;

		TransportManager.gotoState(manager, ChannelState.SHUTDOWN);
		manager.listener.notifyShutdown();

		// With no transports left, termination is queued on the sync context, and the drain below
		// can run it.
		if (manager.transports.isEmpty())
		{
			TerminationTask action = new TerminationTask(manager);
			manager.syncContext.execute(action);
		}

		manager.syncContext.drain();
		if (manager.reconnectTask != null)
		{
			manager.reconnectTask.cancel();
			manager.reconnectTask = null;
			manager.reconnectPolicy = null;
		}
		if (manager.delayedShutdownTask != null)
		{
			manager.delayedShutdownTask.cancel();
			manager.delayedShutdownTransport.shutdown(task);
			manager.delayedShutdownTask = null;
			manager.delayedShutdownTransport = null;
		}

		if (delayedTransportCopy != null)
		{
			delayedTransportCopy.shutdown(task);
		}
		if (transportsCopy != null)
		{
			transportsCopy.shutdown(task);
		}
	}
}
