package com.opera.hype.trafficRouting.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Message2

/**
 * Carries no arguments, so only NAME identifies the command on the wire.
 */
class UpdateTrafficRouting : Message2(NAME, Command.Args.None) {
    companion object {
        const val NAME = "update_traffic_routing"
    }
}
