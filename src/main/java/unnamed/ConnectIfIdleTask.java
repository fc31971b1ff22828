/*
 * Runnable that starts a ManagedConnection only from the IDLE state, logging the request first; in
 * any other state it does nothing.
 */
package unnamed;

public final class ConnectIfIdleTask implements Runnable {
    public final ManagedConnection connection;

    public ConnectIfIdleTask(ManagedConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        ManagedConnection connection = this.connection;
        if (connection.stateInfo.state == ConnectionState.IDLE) {
            connection.logger.log(ConnectionLogger.Level.INFO, "CONNECTING as requested");
            // The state becomes CONNECTING before connecting starts, so a later run of this task
            // sees a non-IDLE state and skips.
            ManagedConnection.setState(connection, ConnectionState.CONNECTING);
            ManagedConnection.startConnecting(connection);
        }
    }
}
