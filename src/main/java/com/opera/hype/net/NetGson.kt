package com.opera.hype.net

import com.google.gson.GsonBuilder
import unnamed.CommandDeserializer
import unnamed.CommandTask
import unnamed.DelayedCommand
import unnamed.ResponseData

object NetGson {
    /**
     * The wire adapters of the chat socket: outgoing requests and responses as JSON arrays, and
     * incoming commands and responses read back from them.
     */
    fun registerTypeAdapters(builder: GsonBuilder, registry: CommandRegistry) {
        builder.registerTypeHierarchyAdapter(CommandTask::class.java, RequestSerializer())
        builder.registerTypeAdapter(ResponseData::class.java, ResponseSerializer())
        builder.registerTypeAdapter(ResponseData::class.java, ResponseDeserializer())
        builder.registerTypeAdapter(DelayedCommand::class.java, CommandDeserializer(registry))
    }
}
