package unnamed;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Another of the generated DAO code's names for Room's CursorUtil (column lookups that throw for a missing column). */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
