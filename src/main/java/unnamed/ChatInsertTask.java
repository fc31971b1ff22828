/*
 * Callable that inserts one ReactionRecord through the chat DAO's chatMemberAdapter inside a Room
 * transaction, then returns Unit.INSTANCE so Kotlin callers see a Unit result.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChatInsertTask implements Callable {
    public final com.opera.hype.chat.ChatDao2 repository;
    public final ReactionRecord entity;

    public ChatInsertTask(com.opera.hype.chat.ChatDao2 repository, ReactionRecord entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        com.opera.hype.chat.ChatDao2 repository = this.repository;
        RoomDatabase database = repository.database;
        database.beginTransaction();

        Unit unit;
        // The transaction is marked successful only after insert returns; if insert throws,
        // endTransaction in finally rolls it back and the exception propagates.
        try {
            repository.chatMemberAdapter.insert(this.entity);
            database.setTransactionSuccessful();
            unit = Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }

        return unit;
    }
}
