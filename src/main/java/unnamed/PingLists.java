package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The ping urls of an ad config's "discharge" block: impression ("ic") and click ("cc") lists. */
public final class PingLists {
    public final ArrayList<String> impressionUrls;
    public final ArrayList<String> clickUrls;

    public PingLists(ArrayList<String> impressionUrls, ArrayList<String> clickUrls) {
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
    }

    /** The strings of the array under key; null when there is no such array. */
    public static ArrayList<String> parseList(String key, JSONObject json) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            String url = array.optString(i, null);
            if (url != null) {
                list.add(url);
            }
        }
        return list;
    }
}
