package unnamed

import com.opera.hype.chat.protocol.InMessage
import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.chat.protocol.RelevantToMap
import com.opera.hype.encryption.protocol.EncryptedMessageArgs
import com.opera.hype.net.RequestHandler

suspend fun handleRequestContinuation(
    keyId: EncryptionManager,
    sink: RequestHandler<InMessage>,
    request: CommandRequest<InMessage>,
    args: MessageArgs,
    result: EncryptionSessions.SessionResult<DecryptingSession>
): Any? {
    // Key removal applies only to inbound sessions; a failure is logged and does not stop message
    // handling.
    if (result.removeKeys) {
        keyId.dispatcher.execute { kl: EncryptionContext ->
            val session = result.session as? SessionKinds.Inbound
            if (session != null) {
                try {
                    kl.account.removeOneTimeKeys(session.keySession)
                } catch (ku: OneTimeKeyException) {
                    Logs.forTag("Encryption/Context")
                        .error(ku, "Failed to remove one time keys")
                }
            }
        }
    }
    val requestId = request.id
    val encrypted = args as EncryptedMessageArgs
    val decrypted = result.session
        .decrypt(encrypted.toMessage())
    val gson = keyId.gson
    val parsedJson = gson.parse(JsonNode::class.java, decrypted)
    val relevantTo = encrypted.relevantTo
    val writer = JsonTreeBuilder()
    gson.writeTree(relevantTo, RelevantToMap::class.java, writer)
    val relevantToJson = writer.result()
    // Envelope fields from the encrypted wrapper are written into the decrypted object, so outer
    // values such as id, from and to take their place there.
    val properties = parsedJson.asObject()
    properties.addString("id", encrypted.id?.value)
    val serverId = encrypted.serverId?.value
    properties.addString("server_id", serverId)
    // relevant_to and sequence are omitted when absent, while when and transient are written as
    // JSON null.
    if (relevantToJson != null && relevantToJson !is JsonNullNode) {
        properties.add("relevant_to", relevantToJson)
    }
    val from = encrypted.senderId
    properties.addString("from", from)
    val to = encrypted.recipientId
    properties.addString("to", to)
    val time = encrypted.timestamp?.time
    val whenJson = if (time != null) JsonPrimitiveNode(time) else JsonNullNode.INSTANCE
    properties.add("when", whenJson)
    val isTransient = encrypted.transient
    val transientJson = if (isTransient != null) JsonPrimitiveNode(isTransient) else JsonNullNode.INSTANCE
    properties.add("transient", transientJson)
    val sequence = encrypted.sequence
    if (sequence != null) {
        val sequenceJson = gson.toTree(sequence)
        properties.add("sequence", sequenceJson)
    }
    val messageArgs = gson.fromTree(parsedJson, MessageArgs::class.java)
    val message = InMessage(messageArgs)
    // Keeps the original request id so the reply matches the incoming request.
    val nm = CommandRequest(requestId, message)
    return sink.handle(nm)
}
