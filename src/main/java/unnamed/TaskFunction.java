/*
 * Dispatches on kind to one of five DAO or repository calls. Each call gets the stored receiver
 * and argument, with the invoke parameter passed as the Continuation.
 */
package unnamed;

import com.opera.hype.chat.ChatDao;
import com.opera.hype.chat.ChatDao2;
import com.opera.hype.media.MediaRepository;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TaskFunction implements Function1 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public TaskFunction(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Kinds 0 to 3 select fixed calls, and any other value, not just 4, saves a sticker set.
        // Receiver and argument are cast according to the kind, so a mismatched pair throws
        // ClassCastException when invoke runs.
        switch (kind) {
            case 0:
                return MatchesDao.DefaultImpls.deleteSubscribedMatches((SubscriptionDao) receiver, (List) argument, (kotlin.coroutines.Continuation) object);
            case 1:
                return ((OscoreMatchDao) receiver).insertEvents((List) argument, (kotlin.coroutines.Continuation) object);
            case 2:
                return ChatDao.filterExistingChats((ChatDao2) receiver, (List) argument, (kotlin.coroutines.Continuation) object);
            case 3:
                return ContactsHelper.DefaultImpls.syncContacts((ContactsDatabase) receiver, (List) argument, (kotlin.coroutines.Continuation) object);
            default:
                return MediaRepository.saveStickerSet((MediaRepository) receiver, (StickerSetWithStickers) argument, (kotlin.coroutines.Continuation) object);
        }
    }
}
