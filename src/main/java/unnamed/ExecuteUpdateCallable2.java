/*
 * Executes one shared update statement with five bound values and returns Unit, keeping the
 * statement borrowed only for the duration of the call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExecuteUpdateCallable2 implements Callable {
    public final TournamentStandingDaoImpl owner;
    public final String text;
    public final boolean flag;
    public final String optionalText;
    public final float score;
    public final long timestamp;

    public ExecuteUpdateCallable2(TournamentStandingDaoImpl owner, String text,
                              String optionalText, float score, boolean flag, long timestamp) {
        this.owner = owner;
        this.text = text;
        this.optionalText = optionalText;
        this.score = score;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    @Override
    @NonNull
    public final Object call() {
        h68 room = this.owner.database;
        SharedStatement sharedStatement = this.owner.updateStatement;
        // Each acquire is matched by the release in the outer finally, so a failure while
        // executing still returns the statement.
        bb9 statement = sharedStatement.acquire();
        statement.s(1, this.text);
        // A null optionalText takes a separate one-argument call on parameter 2 instead of binding
        // text.
        if (this.optionalText == null) {
            statement.y0(2);
        } else {
            statement.s(2, this.optionalText);
        }
        statement.G(3, this.score);
        // The flag is bound as 1 or 0 at parameter 4, the timestamp as a whole number at 5.
        statement.a0(4, this.flag ? 1 : 0);
        statement.a0(5, this.timestamp);
        Unit result;
        try {
            room.c();
            try {
                statement.x();
                room.s();
                result = Unit.INSTANCE;
            } finally {
                room.n();
            }
        } finally {
            sharedStatement.release(statement);
        }
        return result;
    }
}
