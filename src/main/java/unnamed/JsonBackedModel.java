/*
 * Parcelable model that exposes a title and its JSON form.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public abstract class JsonBackedModel extends AbstractSafeParcelable {
    @NonNull
    public abstract String getTitle();

    public abstract JSONObject toJson();
}
