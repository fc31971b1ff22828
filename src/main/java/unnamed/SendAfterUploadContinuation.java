/*
 * Continuation object for MediaMessageSender.sendAfterUpload. Its fields keep the message data,
 * text, items, reply and forward info, collected results and send context alive across
 * suspensions.
 */
package unnamed;

import com.opera.hype.chat.protocol.ForwardedFromData;
import com.opera.hype.chat.protocol.RelevantToMap;
import com.opera.hype.chat.protocol.ReplyToData;
import com.opera.hype.message.MediaMessageSender;
import com.opera.hype.message.OutgoingMessage;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.hype.message.MediaMessageSender", f = "MediaMessageSender.kt", l = 228, m = "sendAfterUpload")
public final class SendAfterUploadContinuation extends ContinuationImpl {
    public int label;
    public OutgoingMessage.Data data;
    public String id;
    public String text;
    public List items;
    public RelevantToMap relevantTo;
    public ArrayList results;
    public ReplyToData replyTo;
    public ForwardedFromData forwardedFrom;
    public SendContext sendContext;
    public Object result;
    public final MediaMessageSender sender;

    public SendAfterUploadContinuation(MediaMessageSender mediaMessageSender, kotlin.coroutines.Continuation<? super SendAfterUploadContinuation> continuation3) {
        super((kotlin.coroutines.Continuation) continuation3);
        this.sender = mediaMessageSender;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of label follows the Kotlin coroutine convention for resuming:
        // sendAfterUpload is re-entered with this object and takes its state from these fields
        // rather than from the null arguments passed here.
        label |= Integer.MIN_VALUE;
        return sender.sendAfterUpload(null, null, this);
    }
}
