// Stand-in for the ad SDK's built-in video control icons and image placeholder; not available. The platform's media icons
// and a plain grey square take their place.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public enum IconType {
    VIDEO_PLAY(android.R.drawable.ic_media_play),
    VIDEO_PAUSE(android.R.drawable.ic_media_pause),
    FULL_SCREEN(android.R.drawable.ic_menu_zoom),
    /** The grey square an ad image shows when it cannot be loaded. */
    IMAGE_PLACEHOLDER(android.R.drawable.ic_menu_gallery);

    private static final int PLACEHOLDER_SIZE = 48;

    private final int resId;

    IconType(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getDrawable(resId);
    }

    /** A plain light-grey square bitmap, the placeholder of an image that did not load. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }

    /** The placeholder bitmap as a drawable for [context]'s resources. */
    public BitmapDrawable createDrawable(Context context) {
        return new BitmapDrawable(context.getResources(), getBitmap());
    }

    /** The icon of the button that leaves full screen. */
    public static Drawable fullscreenIcon(Context context) {
        return FULL_SCREEN.getDrawable(context);
    }
}
