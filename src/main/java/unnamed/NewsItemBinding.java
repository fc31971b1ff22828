package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding for a news row, with the ConstraintLayout as its root view.
 */
public final class NewsItemBinding implements BindingRoot{
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final TextView secondaryText;

    /**
     * Argument order differs from field order: both texts come first, then the root, then the
     * avatar. Callers must pass them in this order.
     */
    public NewsItemBinding(@NonNull TextView primaryText,
                            @NonNull TextView secondaryText,
                            @NonNull ConstraintLayout rootLayout,
                            @NonNull ShapeableImageView avatarImage) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.avatarImage = avatarImage;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
