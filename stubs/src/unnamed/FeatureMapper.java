// Stand-in for the ad SDK's (AdX) codes of its optional features; the SDK is not available.
package unnamed;

import org.json.JSONArray;

import java.util.EnumMap;
import java.util.List;

public final class FeatureMapper {
    private FeatureMapper() {
    }

    /** The code of each feature. */
    public static final EnumMap<SdkFeature, String> codes = new EnumMap<>(SdkFeature.class);

    /** The codes of features, as the request lists them. */
    public static JSONArray toJson(List<SdkFeature> features) {
        JSONArray array = new JSONArray();
        for (SdkFeature feature : features) {
            String code = codes.get(feature);
            array.put(code != null ? code : feature.name());
        }
        return array;
    }
}
