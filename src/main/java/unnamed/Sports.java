package unnamed;

import androidx.annotation.NonNull;

/** The region and language whose news the servers are asked for: the app's locale. */
public final class Sports {
    private Sports() {
    }

    @NonNull
    public static String getRegion() {
        return LocaleUtils.getCountry();
    }

    @NonNull
    public static String getLang() {
        return LocaleUtils.getLanguage();
    }
}
