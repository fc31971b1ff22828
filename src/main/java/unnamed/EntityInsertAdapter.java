package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * The name the generated insertion adapters extend: Room's EntityInsertionAdapter. The int the generated constructors
 * pass along (which adapter of the DAO it is) is not needed by Room.
 */
public abstract class EntityInsertAdapter<T> extends EntityInsertionAdapter<T> {
    public EntityInsertAdapter(RoomDatabase database, int kind) {
        super(database);
    }
}
