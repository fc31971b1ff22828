/*
 * Room migration that adds a NOT NULL integer canBet column, defaulting to 0, to the match table.
 * Existing rows get 0. The caller chooses the start and end versions.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * Match 表的 canBet 字段迁移
 */
public final class MatchCanBetMigration extends Migration {
    public MatchCanBetMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // The table name is backquoted because MATCH is an SQLite keyword.
        db.execSQL("ALTER TABLE `match` ADD COLUMN " +
                "`canBet` INTEGER NOT NULL DEFAULT 0");
    }
}
