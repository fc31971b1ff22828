/*
 * Contract for a store of channels keyed by string id: check whether one exists, save one with
 * title, count and source, query readiness, and fetch one as a task.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ChannelStore {

    boolean hasChannel(@NonNull String channelId);

    boolean isReady();

    void saveChannel(@NonNull String channelId, @NonNull String title, long count, @NonNull ChannelSource source);

    @NonNull
    ChannelTask getChannel(@NonNull String id);
}
