/*
 * Hands one ReactionRecord to the DAO's chatReadPositionUpdater inside a database transaction and
 * returns Unit.
 */
package unnamed;

import com.opera.hype.chat.ChatDao2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertEntityCallable implements Callable {
    public final ChatDao2 dao;
    public final ReactionRecord reaction;

    public InsertEntityCallable(ChatDao2 dao, ReactionRecord reaction) {
        this.dao = dao;
        this.reaction = reaction;
    }

    @Override
    public final Object call() {
        final ChatDao2 dao = this.dao;
        final h68 database = dao.database;
        database.c();
        try {
            dao.chatReadPositionUpdater.e(reaction);
            // s() is reached only when e() returns normally, while n() runs in the finally either
            // way.
            database.s();
            return Unit.INSTANCE;
        } finally {
            database.n();
        }
    }
}
