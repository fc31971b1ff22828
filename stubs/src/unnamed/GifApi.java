// Stand-in for the GIF search service client (the Tenor search API), which can't be had. It
// searches only the GIFs a run gives it: a JSON array read from the file named by the system
// property "hype.gifs" (or handed to setCatalogue), each entry shaped like a search result:
//   {"id": "...", "content_description": "...", "tags": ["..."],
//    "media": [{"gif": {"url": "...", "dims": [w, h]}, "tinygif": {...}, "nanogif": {...}}]}
// A query matches an entry when each of its words occurs in the entry's description or tags,
// ignoring case; "trending" lists every entry in the given order. Pages start at a position and
// name the position of the next page (null after the last).
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GifApi {

    public static final class Page {
        public final List<JSONObject> results;
        public final Integer next;

        Page(List<JSONObject> results, Integer next) {
            this.results = results;
            this.next = next;
        }
    }

    private List<JSONObject> catalogue;

    public GifApi() {
        this.catalogue = null;
    }

    public synchronized void setCatalogue(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<JSONObject> entries = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            entries.add(array.getJSONObject(i));
        }
        catalogue = entries;
    }

    public Page trending(int pos, int limit) throws IOException {
        return page(entries(), pos, limit);
    }

    public Page search(String query, int pos, int limit) throws IOException {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject entry : entries()) {
            String text = searchableText(entry);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matches.add(entry);
            }
        }
        return page(matches, pos, limit);
    }

    private static String searchableText(JSONObject entry) {
        StringBuilder text = new StringBuilder(entry.optString("content_description"));
        JSONArray tags = entry.optJSONArray("tags");
        if (tags != null) {
            for (int i = 0; i < tags.length(); i++) {
                text.append(' ').append(tags.optString(i));
            }
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    private static Page page(List<JSONObject> entries, int pos, int limit) {
        int from = Math.min(Math.max(pos, 0), entries.size());
        int to = Math.min(from + limit, entries.size());
        Integer next = to < entries.size() ? to : null;
        return new Page(new ArrayList<>(entries.subList(from, to)), next);
    }

    private synchronized List<JSONObject> entries() throws IOException {
        if (catalogue == null) {
            String file = System.getProperty("hype.gifs");
            if (file == null || file.isEmpty()) {
                return Collections.emptyList();
            }
            try {
                setCatalogue(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException("Bad GIF catalogue in " + file, e);
            }
        }
        return catalogue;
    }
}
