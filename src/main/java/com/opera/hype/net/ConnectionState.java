/*
 * Read side of a connection's state, exposed as flows of active and connecting flags plus a
 * session-state StateFlow; the nested mutable variant adds reset and setters for the connected and
 * connecting flags.
 */
package com.opera.hype.net;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface ConnectionState {

    interface MutableConnectionState extends ConnectionState {
        void reset();

        void setConnected(boolean connected);

        void setConnecting(boolean connecting);
    }

    @NotNull
    Flow<Boolean> isActive();

    @NotNull
    Flow<Boolean> isConnecting();

    @NotNull
    StateFlow<Connection.SessionState> stateFlow();
}
