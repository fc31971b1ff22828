/*
 * Reads a JSON object and returns the first nextRequestWaitMillis value as a RetryDelay, accepting
 * either a number or a numeric string.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class RetryDelayParser {
    public abstract long getNextRequestWaitMillis();

    @NonNull
    public static RetryDelay parse(@NonNull BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (!jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // Other fields, including nested objects, are skipped whole.
                    jsonReader.skipValue();
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    // Quoted values are parsed as longs, so "3000" gives 3000; a non-numeric
                    // string throws NumberFormatException.
                    return new RetryDelay(Long.parseLong(jsonReader.nextString()));
                } else {
                    return new RetryDelay(jsonReader.nextLong());
                }
            }
            // Reached when the object ends without the field, including for {}.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
