/*
 * FrameLayout whose media and scale-type setters accept their arguments and do nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

@Deprecated
public final class DeprecatedMediaView extends FrameLayout {

    public void setMediaContent(@NonNull AdMedia mediaContent) {

    }

    public void setImageScaleType(@NonNull ImageView.ScaleType scaleType) {

    }

    public DeprecatedMediaView(Context context) {
        super(context);
    }
}
