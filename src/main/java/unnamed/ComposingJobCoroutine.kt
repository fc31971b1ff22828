/*
 * Launches a job in the compose model's scope that stores the text on the model and sends one
 * compose action through the command sender.
 */
package unnamed

import com.opera.hype.chat.protocol.ActionMessageArgs
import com.opera.hype.chat.protocol.OutMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Sends one composing notice, then keeps the job alive for 15 seconds.
fun ComposeModel.getOutgoingComposeJob(text: String) =
        scope.launch {
            this@getOutgoingComposeJob.text = text
            Logger.tag("ComposeModel").debug("sendCompose")
            commandSender.execute(
                OutMessage(
                    ActionMessageArgs.Compose(
                        text,
                        ActionMessageArgs.Compose.Action.COMPOSING,
                    )
                )
            )
            // The job stays active until this delay ends, and cancelling it cuts the wait short
            // without undoing the send.
            delay(15_000)
        }
