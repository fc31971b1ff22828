/*
 * Runs once a reconnect backoff delay ends: it clears the channel's stored reconnect task, logs
 * the attempt, sets the state to CONNECTING and then starts the connection, in that order.
 */
package unnamed;

public final class BackoffReconnectTask implements Runnable {
    public final ReconnectingChannel connection;

    public BackoffReconnectTask(ReconnectingChannel connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        ReconnectingChannel connection = this.connection;
        connection.reconnectTask = null;
        connection.channelLogger.log(ChannelLog.Level.INFO, "CONNECTING after backoff");
        ReconnectingChannel.setState(connection, ConnectionState.CONNECTING);
        ReconnectingChannel.connect(connection);
    }
}
