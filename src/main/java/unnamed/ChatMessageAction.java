package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ChatMessageAction implements Function1 {
    public final com.opera.hype.chat.ChatDao2 chat;
    public final com.opera.hype.message.ChatMessage message;
    public final Set participants;

    public ChatMessageAction(com.opera.hype.chat.ChatDao2 chat,
                             com.opera.hype.message.ChatMessage message,
                             Set participants) {
        this.chat = chat;
        this.message = message;
        this.participants = participants;
    }

    /**
     * The argument must be a kotlin.coroutines.Continuation, otherwise the cast throws ClassCastException; the
     * result of addMessage is returned unchanged.
     */
    @Override
    public final Object invoke(Object continuation) {
        return com.opera.hype.chat.ChatDao.addMessage(chat, message, participants, (kotlin.coroutines.Continuation) continuation);
    }
}
