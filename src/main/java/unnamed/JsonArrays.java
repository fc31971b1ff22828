package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;

/** How one kind of value is read from, and written to, a JSON array. */
public final class JsonArrays {
    private JsonArrays() {
    }

    public interface ElementReader {
        Object read(@NonNull JSONArray array, int index) throws JSONException;
    }

    public interface ElementWriter {
        void write(Object value, @NonNull JSONArray array) throws JSONException;
    }
}
