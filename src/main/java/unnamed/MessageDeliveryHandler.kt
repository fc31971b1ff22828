/*
 * Processes delivery acknowledgements: acks without a sender update aggregate per-message delivery
 * counts, while acks naming a sender become per-sender delivery records. Both paths use the
 * current time when the timestamp is missing and treat the ack as successful unless success is
 * explicitly false. Each path writes to the repository inside one database transaction. Failed
 * per-sender deliveries are reported to the listener before the write.
 */
package unnamed

import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.CommandErrors
import com.opera.hype.net.Result
import androidx.room.withTransaction
import java.util.Date

class MessageDeliveryHandler(
        val repo: MessageDeliveryRepository,
        val listener: Listener,
) : MessageHandler<ActionMessageArgs.Ack> {
    interface Listener {
        fun onDeliveryFailed(delivery: MessageDelivery, decryptionFailed: Boolean)
    }

    override suspend fun handle(args: ActionMessageArgs.Ack, messageId: ChatMessage.MessageId?): Result<*> {
        val senderId = args.senderId
        return if (senderId == null) {
            handleNonPersonalAcks(args)
        } else {
            handlePersonalAcks(senderId, args)
        }
    }

    suspend fun handleNonPersonalAcks(ack: ActionMessageArgs.Ack): Result<*> {
        val ackedAt = ack.timestamp ?: Date()
        // A null success counts as SUCCESS; only an explicit false gives FAILURE.
        val status = if (ack.success != false) DeliveryStatus.SUCCESS else DeliveryStatus.FAILURE
        val counts = ack.countByMessageIdMap.mapTo(mutableListOf()) {
            DeliveryCount(it.key, ackedAt, status, it.value)
        }
        // The incremental flag is handed to applyIncremental together with the counts.
        val incremental = ack.isIncremental

        repo.db.withTransaction {
            repo.applyIncremental(counts, incremental)
        }

        return Result.success()
    }

    suspend fun handlePersonalAcks(senderId: String, ack: ActionMessageArgs.Ack): Result<*> {
        // Non-incremental personal acks are rejected as a bad request before anything is written.
        if (!ack.isIncremental) {
            return Result.failure(CommandErrors.badRequest("Personal ACKs have to be incremental"))
        }
        val ackedAt = ack.timestamp ?: Date()
        val status = if (ack.success != false) DeliveryStatus.SUCCESS else DeliveryStatus.FAILURE
        // only messages acknowledged exactly once become per-sender deliveries
        val deliveries = ack.countByMessageIdMap.filter {
            it.value == 1
        }.mapTo(mutableListOf()) {
            MessageDelivery(it.key, senderId, ackedAt, status)
        }
        // Listener calls happen before the transaction, so they run even if the later write fails.
        deliveries.forEach {
            if (it.status == DeliveryStatus.FAILURE) {
                listener.onDeliveryFailed(it, ack.isDecryptionFailed)
            }
        }

        repo.db.withTransaction {
            repo.applyPersonal(deliveries)
        }

        return Result.success()
    }
}
