/*
 * Runs the DAO's shared messageReactionDeleter statement with an int and an optional string bound,
 * inside a database transaction, and returns the executeUpdate result.
 */
package unnamed;

import com.opera.hype.chat.ChatDao2;

import java.util.concurrent.Callable;

public final class ChatQueryCallable implements Callable {

    public final ChatDao2 dao;

    public final int intParam;

    public final String stringParam;

    public ChatQueryCallable(ChatDao2 dao, int intParam, String stringParam) {
        this.dao = dao;
        this.intParam = intParam;
        this.stringParam = stringParam;
    }

    @Override
    public final Object call() {
        ChatDao2 dao = this.dao;
        SharedStatement sharedStatement = dao.messageReactionDeleter;
        TimestampedEvent statement = sharedStatement.acquire();
        statement.bindInt(1, this.intParam);
        String stringParam = this.stringParam;

        // A null string is bound as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (stringParam == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, stringParam);
        }

        DatabaseHandle database = dao.database;
        database.beginTransaction();

        Integer result;
        try {
            result = statement.executeUpdate();
            database.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction and hands the statement back to
            // sharedStatement even when executeUpdate throws; in that case
            // setTransactionSuccessful is never called.
            database.endTransaction();
            sharedStatement.release(statement);
        }

        return result;
    }
}
