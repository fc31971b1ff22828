/*
 * Finishes handling an encrypted incoming message once its Olm session is known. It spends the
 * peer's one-time key when the session is new, then decrypts the payload. It writes the envelope
 * fields from the encrypted args into the decrypted JSON object and passes the rebuilt message,
 * under the original request id, to the sink. The function returns whatever the sink returns.
 */
package unnamed

import com.opera.hype.chat.protocol.InMessage
import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.chat.protocol.RelevantToMap
import com.opera.hype.encryption.protocol.EncryptedMessageArgs
import com.opera.hype.net.RequestHandler
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.internal.bind.JsonTreeWriter
import org.matrix.olm.OlmException
import org.matrix.olm.OlmSession

internal suspend fun handleRequestContinuation(
    keyId: EncryptionManager,
    sink: RequestHandler<InMessage>,
    request: DelayedCommand<InMessage>,
    args: MessageArgs,
    result: Sessions.SessionResult<OlmSessionHolder.OlmSessionWrapper>
): Any? {
    // Key removal applies only to inbound sessions; a failure is logged and does not stop message
    // handling.
    // A new session was made from the peer's pre-key message, so the one-time key it used is spent.
    if (result.isNew) {
        keyId.dispatcher.withContext {
            val kl = this
            val session = result.value.session as? OlmSession
            if (session != null) {
                try {
                    kl.account.removeOneTimeKeys(session)
                } catch (ku: OlmException) {
                    Logger.forTag("Encryption/Context")
                        .error(ku, "Failed to remove one time keys")
                }
            }
        }
    }
    val requestId = request.id
    // The cast throws ClassCastException unless args is EncryptedMessageArgs, so only encrypted
    // messages may be routed here.
    val encrypted = args as EncryptedMessageArgs
    val decrypted = result.value
        .decrypt(encrypted.toMessage())
    val gson = keyId.gson
    val parsedJson = gson.fromJson(decrypted, JsonElement::class.java)
    val relevantTo = encrypted.relevantTo
    val writer = JsonTreeWriter()
    gson.toJson(relevantTo, RelevantToMap::class.java, writer)
    val relevantToJson = writer.get()
    // The decrypted text must be a JSON object, because asJsonObject throws otherwise. The
    // envelope fields below replace any same-named keys that came from the payload.
    val properties = parsedJson.asJsonObject
    // A missing id or server id is written as JSON null rather than left out.
    properties.addProperty("id", encrypted.id?.value)
    val serverId = encrypted.serverId?.value
    properties.addProperty("server_id", serverId)
    // relevant_to is omitted when it serializes to nothing or to null. By contrast, when and
    // transient are added on every call, and sequence is added only when it is present.
    if (relevantToJson != null && relevantToJson !is JsonNull) {
        properties.add("relevant_to", relevantToJson)
    }
    val from = encrypted.senderId
    properties.addProperty("from", from)
    val to = encrypted.recipientId
    properties.addProperty("to", to)
    val time = encrypted.timestamp?.time
    val whenJson = if (time != null) JsonPrimitive(time) else JsonNull.INSTANCE
    properties.add("when", whenJson)
    val isTransient = encrypted.transient
    val transientJson = if (isTransient != null) JsonPrimitive(isTransient) else JsonNull.INSTANCE
    properties.add("transient", transientJson)
    val sequence = encrypted.sequence
    if (sequence != null) {
        val sequenceJson = gson.toJsonTree(sequence)
        properties.add("sequence", sequenceJson)
    }
    // Reading the enriched tree back lets the envelope fields reach MessageArgs through the same
    // Gson mapping as the payload.
    val messageArgs = gson.fromJson(parsedJson, MessageArgs::class.java)
    val message = InMessage(messageArgs)
    val nm = DelayedCommand(requestId, message)
    return sink.handle(nm)
}
