/*
 * One-argument function that captures a chat DAO, a text and a notify flag, then, given a
 * continuation, calls ChatDao.updateChatStatus with them and returns what that suspend call
 * returns.
 */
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
     * The argument must be a kotlin.coroutines.Continuation, or the cast fails.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation3 = (kotlin.coroutines.Continuation) obj;
        com.opera.hype.chat.ChatDao2 chatDao2 = this.chat;
        // getClass() throws NullPointerException on a null DAO before the call is made.
        chatDao2.getClass();
        return com.opera.hype.chat.ChatDao.updateChatStatus(chatDao2, this.text, this.notify, continuation3);
    }
}
