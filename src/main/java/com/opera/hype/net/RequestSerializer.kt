/*
 * Writes each task as a JSON array of id, command name and arguments, with the arguments
 * serialized through the Gson context; a task without a command throws.
 */
package com.opera.hype.net

import java.lang.reflect.Type
import com.google.gson.JsonArray
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import unnamed.CommandTask

class RequestSerializer : JsonSerializer<CommandTask<*>> {
    override fun serialize(request: CommandTask<*>, typeOfSrc: Type, context: JsonSerializationContext) = JsonArray().apply {
        add(request.id)
        add(request.getCommand()!!.name)
        add(context.serialize(request.getCommand()!!.args))
    }
}
