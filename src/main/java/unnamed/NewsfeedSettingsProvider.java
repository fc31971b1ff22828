package unnamed;

import androidx.annotation.Nullable;

/**
 * The news user's language, region and user id, which the football API calls send; null until
 * the news user id is known. UserInfoProvider (the football component's binding) implements it.
 */
public interface NewsfeedSettingsProvider {
    @Nullable
    NewsfeedSettings getSettings();
}
