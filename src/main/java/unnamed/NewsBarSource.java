package unnamed;

import androidx.annotation.NonNull;

/** Takes the results of news bar article loads (ConfigCallback kind 1 hands it each refresh result). */
public interface NewsBarSource {
    enum LoadType {
        REFRESH
    }

    void update(@NonNull LoadType type, @NonNull NewsBarResult result);
}
