package unnamed;

public final class ChatMemberInsert extends EntityInsertAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that would break a constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `chat_members` (`chat_id`,`user_id`) VALUES (?,?)";
    }

    public ChatMemberInsert(AppDatabase database, int i) {
        super(database, i);
    }

    @Override
    public final void bind(SqlStatement statement, Object entity) {
        ChatMember value = (ChatMember) entity;
        // Null ids are bound as SQL NULL. The placeholders are 1-based.
        String chatId = value.chatId;
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        String userId = value.userId;
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
    }
}
