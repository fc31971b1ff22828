package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed articles the user has been shown (NewsFeedbackTracker), by news entry id: what the
 * news server is told with each feed request, so it can leave them out of the next page.
 */
public final class ArticleRegistry {
    /** One shown article: its type and the request that delivered it; reported once its impression is logged. */
    public static final class ArticleRecord {
        public final String type;
        public final String requestId;
        public boolean reported;

        public ArticleRecord(String type, String requestId) {
            this.type = type;
            this.requestId = requestId;
        }
    }

    @NonNull
    public final HashMap<String, ArticleRecord> records = new HashMap<>();

    /** Marks the article's impression as reported (or not) to the server. */
    public void record(@NonNull String newsEntryId, boolean reported) {
        ArticleRecord record = records.get(newsEntryId);
        if (record != null) {
            record.reported = reported;
        }
    }

    /**
     * The feed request body: the articles shown so far, with whether the request loads more (true)
     * or refreshes (false). Null only if the JSON cannot be built.
     */
    public String buildPayload(boolean loadMore) {
        try {
            JSONArray shown = new JSONArray();
            for (Map.Entry<String, ArticleRecord> entry : records.entrySet()) {
                ArticleRecord record = entry.getValue();
                shown.put(new JSONObject()
                        .put("news_entry_id", entry.getKey())
                        .put("type", record.type)
                        .put("request_id", record.requestId)
                        .put("reported", record.reported));
            }
            return new JSONObject().put("load_more", loadMore).put("shown_articles", shown).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
