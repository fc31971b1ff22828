package unnamed;

import kotlin.jvm.functions.Function1;

public final class ChatMessageFunction implements Function1 {
    public final com.opera.hype.chat.ChatDao2 chat;
    public final String text;
    public final boolean notify;

    public ChatMessageFunction(com.opera.hype.chat.ChatDao2 chatDao2, String text, boolean notify) {
        this.chat = chatDao2;
        this.text = text;
        this.notify = notify;
    }

    /**
     * The argument must be a Continuation3, or the cast fails.
     */
    @Override
    public final Object invoke(Object obj) {
        Continuation3 continuation3 = (Continuation3) obj;
        com.opera.hype.chat.ChatDao2 chatDao2 = this.chat;
        // Throws NullPointerException here if chat is null.
        chatDao2.getClass();
        return com.opera.hype.chat.ChatDao.updateChatStatus(chatDao2, this.text, this.notify, continuation3);
    }
}
