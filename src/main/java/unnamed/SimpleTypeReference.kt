package unnamed

import org.jetbrains.kotlin.metadata.ProtoBuf
import org.jetbrains.kotlin.serialization.deserialization.TypeDeserializer

// Function reference to the local simpleType function of computeValueClassRepresentation
class SimpleTypeReference(private val receiver: TypeDeserializer) : (ProtoBuf.Type) -> Any? {
    /**
     * Forwards the type to receiver.d, always passing true as the second argument.
     */
    override fun invoke(p1: ProtoBuf.Type): Any? {
        return receiver.d(p1, true)
    }
}
