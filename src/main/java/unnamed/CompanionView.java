package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.Future;

/**
 * The image of an ad's companion, shown beside its video: the image's URL, the bitmap once loaded
 * and the loads still running.
 */
public final class CompanionView {
    public final ImageView imageView;
    public String imageUrl;
    public String adText;
    public Bitmap bitmap;
    public Bitmap shownBitmap;
    public Future loadFuture;
    public Future prefetchFuture;
    public Object loadCallback;
    public boolean released;

    public CompanionView(Context context) {
        this.imageView = new ImageView(context);
        this.imageView.setVisibility(View.GONE);
    }

    public void hide() {
        imageView.setVisibility(View.GONE);
        imageView.setImageBitmap(null);
        shownBitmap = null;
    }

    /** Shows the loaded image again, after the player finished. */
    public void reload() {
        if (!released && bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            shownBitmap = bitmap;
        }
    }
}
