/*
 * Turns a JSON array of the form [id, type, optional args] into a DelayedCommand. The type string
 * selects a command class from the registry, and that class's canonical constructor is called
 * either with no argument or with the third element deserialized to its single parameter type;
 * unregistered types raise InvalidCommandException.
 */
package unnamed

import com.opera.hype.net.CanonicalConstructors
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.IncomingCommand
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class CommandDeserializer(@JvmField val commandRegistry: CommandRegistry) :
    JsonDeserializer<Any> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
        val jsonArray = json.asJsonArray
        val id = jsonArray[0].asLong
        val type = jsonArray[1].asString
        val commandType = commandRegistry.lookup(type)
        val command = commandType?.let {
            // The optional third element carries the command arguments.
            val data = jsonArray.takeIf { array -> array.size() > 2 }?.get(2) ?: JsonObject()
            val constructor = CanonicalConstructors.findCanonicalConstructor(it)
            // With no parameters the data is ignored. With one parameter the whole third element
            // is passed, or an empty object when it is absent, so [7, "x"] deserializes {}. More
            // than one parameter is rejected.
            when (constructor.parameterTypes.size) {
                0 -> constructor.newInstance()
                1 -> {
                    val parameterType = constructor.parameterTypes[0]
                    val args: Any = context.deserialize(data, parameterType)
                    constructor.newInstance(args)
                }
                else -> throw IllegalArgumentException("$commandType has too many parameters in the canonical constructor")
            } as IncomingCommand
        } ?: throw InvalidCommandException(type)
        return DelayedCommand(id, command)
    }
}
