/*
 * Callable that passes one PersistedSticker to the repository's sticker-set update adapter inside
 * a Room transaction and returns Unit.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.opera.hype.media.MediaRepository;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionalInsertTask implements Callable {

    public final com.opera.hype.media.MediaRepository mediaDatabase;
    public final PersistedSticker entity;

    public TransactionalInsertTask(MediaRepository mediaRepository, PersistedSticker localSticker) {
        mediaDatabase = mediaRepository;
        entity = localSticker;
    }

    @Override
    public final Object call() {
        MediaRepository mediaRepository = mediaDatabase;
        RoomDatabase database = mediaRepository.getDatabase();
        database.beginTransaction();
        try {
            mediaRepository.getStickerSetUpdateAdapter().handle(entity);
            // If handle throws, this line is skipped, so endTransaction ends the transaction
            // without marking it successful.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction runs in finally, so the transaction is always closed, whether handle
            // succeeded or threw.
            database.endTransaction();
        }
    }
}
