/*
 * Declares the incoming network command update_traffic_routing, which carries no arguments.
 */
package com.opera.hype.trafficRouting.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

class UpdateTrafficRouting : IncomingCommand(NAME, Command.Args.None) {
    companion object {
        const val NAME = "update_traffic_routing"
    }
}
