package unnamed;

public final class DeleteEncryptionSessionQuery extends pq8 {
    @Override
    public final String b() {
        // One bind parameter, the session id; an id with no row deletes nothing.
        return "DELETE FROM encryption_sessions WHERE id = ? ";
    }

    public DeleteEncryptionSessionQuery(h68 database) {
        super(database);
    }
}
