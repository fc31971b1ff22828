/*
 * Binds CommandRecord objects to an INSERT into the commands table, where createQuery supplies the
 * SQL and bind fills its three parameters in column order.
 */
package unnamed;

public final class CommandInsertAdapter extends EntityInsertAdapter {
    @Override
    public final String createQuery() {
        // nullif stores a serial of 0 as NULL, and OR ABORT stops the statement on a constraint
        // conflict.
        return "INSERT OR ABORT INTO `commands` (`serial`,`name`,`args`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(FieldWriter statement, Object entity) {
        final CommandRecord record = (CommandRecord) entity;
        statement.writeLong(1, record.getSerial());
        String name = record.getName();
        // A null name or args value is bound as SQL NULL rather than as a string.
        if (name == null) {
            statement.writeNull(2);
        } else {
            statement.writeString(2, name);
        }

        String args = record.getArgs();
        if (args == null) {
            statement.writeNull(3);
        } else {
            statement.writeString(3, args);
        }
    }

    public CommandInsertAdapter(RoomDatabase database, int type) {
        super(database, type);
    }
}
