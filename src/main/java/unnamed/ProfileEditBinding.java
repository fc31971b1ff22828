/*
 * Holds the views of a profile edit screen inside a ScrollView root: back, save and delete
 * buttons, an avatar image, a name label and input, and a loading progress bar. The constructor
 * only stores the views it is given and does no lookup, so callers must pass the right instances.
 * getRoot returns the scroll view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

public final class ProfileEditBinding implements ViewBinding {

    @NonNull
    public final Button backButton;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final Button saveButton;

    /**
     * The parameters come in a different order from the field declarations, and swapping two views
     * of the same type, such as the Buttons, still compiles.
     */
    public ProfileEditBinding(@NonNull ScrollView rootView, @NonNull Button backButton, @NonNull TextView nameLabel, @NonNull Button saveButton, @NonNull ShapeableImageView avatarImage, @NonNull Button deleteButton, @NonNull ProgressBar loadingProgress, @NonNull TextInputEditText nameInput) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nameLabel = nameLabel;
        this.saveButton = saveButton;
        this.avatarImage = avatarImage;
        this.deleteButton = deleteButton;
        this.loadingProgress = loadingProgress;
        this.nameInput = nameInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
