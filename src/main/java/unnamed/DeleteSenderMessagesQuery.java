package unnamed;

public final class DeleteSenderMessagesQuery extends pq8
{
    @Override
    public final String b() {
        // One argument, the sender id; only chat ids starting "Cl" or "Ch" match.
        return "\n            DELETE FROM messages\n                  WHERE sender_id = ?\n                    AND (chat_id GLOB 'Cl*' OR chat_id GLOB 'Ch*')\n        ";
    }
    
    public DeleteSenderMessagesQuery(final h68 roomDatabase) {
        super(roomDatabase);
    }
}
