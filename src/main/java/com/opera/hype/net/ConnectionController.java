/*
 * Connection control contract that adds close, disconnect, a status read and a status flow to the
 * connection state interface.
 */
package com.opera.hype.net;

import org.jetbrains.annotations.NotNull;

import unnamed.ConnectionStateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public interface ConnectionController extends ConnectionState {

    final class ConnectionFlows {

        /**
         * Maps the controller's session-state flow to Booleans through ConnectionStateFlow;
         * distinctUntilChanged drops consecutive equal values, so collectors see only transitions.
         */
        @NotNull
        public static Flow<Boolean> connectedFlow(@NotNull ConnectionController connectionController) {
            StateFlow<Connection.SessionState> stateFlow = connectionController.stateFlow();

            return FlowKt.distinctUntilChanged(new ConnectionStateFlow(stateFlow));
        }
    }

    void close();

    void disconnect();

    @NotNull
    Connection.Status getStatus();

    @NotNull
    Flow<Connection.Status> observeState();
}
