// Stand-in for the ad SDK's built-in video control icons; not available. The platform's media icons take their place.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public enum IconType {
    VIDEO_PLAY(android.R.drawable.ic_media_play),
    VIDEO_PAUSE(android.R.drawable.ic_media_pause),
    FULL_SCREEN(android.R.drawable.ic_menu_zoom);

    private final int resId;

    IconType(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getDrawable(resId);
    }

    /** The icon of the button that leaves full screen. */
    public static Drawable fullscreenIcon(Context context) {
        return FULL_SCREEN.getDrawable(context);
    }
}
