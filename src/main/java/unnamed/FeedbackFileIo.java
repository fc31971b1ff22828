/*
 * Holds two helpers for the tracker's state file: readAll loads the file's bytes, and writeJson
 * streams an org.json JSONObject through an Android JsonWriter. writeJson and writeValue call each
 * other to walk nested objects and arrays depth first, writing keys in the order the object's key
 * iterator gives them.
 */
package unnamed;

import android.util.JsonWriter;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/** Reads and writes NewsFeedbackTracker's saved state file. */
public final class FeedbackFileIo {
    private FeedbackFileIo() {
    }

    /** The whole file; empty when it does not exist. */
    @NonNull
    public static byte[] readAll(@NonNull File file) throws IOException {
        InputStream in;
        // A missing file reads as zero bytes rather than an error, so a first run starts from
        // empty state.
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the file in 4096-byte chunks until read returns -1. For example, a
            // 10,000-byte file comes in as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // Closes the stream whether the copy finished or threw.
            in.close();
        }
    }

    /** Streams a JSON object (nested objects and arrays included) to the writer. */
    public static void writeJson(@NonNull JsonWriter writer, @NonNull JSONObject json)
            throws IOException, JSONException {
        writer.beginObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            writer.name(key);
            writeValue(writer, json.get(key));
        }
        writer.endObject();
    }

    private static void writeValue(@NonNull JsonWriter writer, Object value)
            throws IOException, JSONException {
        // Both a Java null and JSONObject.NULL are written as JSON null.
        if (value == null || value == JSONObject.NULL) {
            writer.nullValue();
        } else if (value instanceof JSONObject) {
            writeJson(writer, (JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            writer.beginArray();
            for (int i = 0; i < array.length(); i++) {
                writeValue(writer, array.get(i));
            }
            writer.endArray();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else {
            // Any other value, strings included, is written as its toString() text.
            writer.value(value.toString());
        }
    }
}
