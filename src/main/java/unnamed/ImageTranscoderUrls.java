/*
 * Rewrites an image URL on the transcoder host into a sized, quality-tagged request, and returns
 * any other URL unchanged. The asset id comes from the last path segment, the size from the canvas
 * dimensions, an optional crop from the aspect ratio and the quality from the network speed class.
 * These are assembled as scheme, host path, options, asset id, an optional .webp suffix and the
 * original encoded query.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class ImageTranscoderUrls {
    @NonNull
    public static String buildTranscoderUrl(@NonNull Uri uri, int canvasWidth, int canvasHeight) {
        String assetId = "img.transcoder.example".equals(uri.getHost())
            ? parseTranscoderV1AssetId(uri) : null;
        if (assetId == null) {
            return uri.toString();
        }

        // The targets are 85% of the canvas: 1000x800 gives 850 and 680. The first size constant,
        // in EnumValues order, that covers both targets wins, and 8 is kept when none does.
        int sizeRequest = (int)(0.85d * canvasWidth);
        int sizeRequest2 = (int)(0.85d * canvasHeight);
        int sizeResponse = 8;
        for (int sizeResponse2 : EnumValues.values(8)) {
            if (RangeUtils.getWidth(sizeResponse2) >= sizeRequest && RangeUtils.getHeight(sizeResponse2) >= sizeRequest2) {
                sizeResponse = sizeResponse2;
                break;
            }
        }
        // The ratio is width over height, and a code matches only when its ratio is at least this
        // one and within 0.1 of it. For example, 1000/800 = 1.25 accepts ratios from 1.25 to 1.35.
        double ratio = canvasWidth / (double) canvasHeight;
        int matchedRatio = 0;
        for (int code : EnumValues.values(6)) {
            double ar = AspectRatios.ratioOf(code);
            if (ar >= ratio && ar - ratio <= 0.1d) {
                matchedRatio = code;
                break;
            }
        }
        // only the first aspect ratio leads to a cropped image
        int cropRatio = 0;
        if (matchedRatio == 1) {
            cropRatio = matchedRatio;
        }

        // Quality 2 applies only when the network's speed class ordinal is 1 (SLOW). Otherwise
        // quality 3 is used.
        int quality = AppServices.getNetworkStateMonitor().getState().getSpeedClass().ordinal() != 1 ? 3 : 2;

        String path;
        StringBuilder pathBuilder;
        if (cropRatio != 0) {
            pathBuilder = new StringBuilder("/crop/").append(RangeUtils.getLabel(sizeResponse)).append("/c/").append(EnumLabels.qualityName(quality)).append("/");
            pathBuilder.append(AspectRatios.labelOf(cropRatio));
            pathBuilder.append("/");
        } else {
            pathBuilder = new StringBuilder("/tn/").append(RangeUtils.getLabel(sizeResponse)).append("/").append(EnumLabels.qualityName(quality)).append("/");
        }
        pathBuilder.append(assetId);
        path = pathBuilder.toString();
        // The scheme stays https only when the input was https, compared case-insensitively; any
        // other scheme, or none, becomes http.
        StringBuilder value = new StringBuilder("https".equalsIgnoreCase(uri.getScheme()) ? "https" : "http").append("://img.transcoder.example/assets/v1");
        value.append(path);
        // A Boolean read from SystemInfoUtils.sessionId decides whether .webp follows the asset
        // id.
        if (((Boolean) SystemInfoUtils.sessionId.get()).booleanValue()) {
            value.append(".webp");
        }

        // An empty or missing query adds no '?'.
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            value.append('?');
            value.append(query);
        }
        return value.toString();
    }

    private static String parseTranscoderV1AssetId(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // A null path, or one not under /assets/v1, yields null, which sends the caller down the
        // unchanged-URL branch.
        if (encodedPath == null || !encodedPath.startsWith("/assets/v1")) {
            return null;
        }
        int lastSlash = encodedPath.lastIndexOf(47);
        if (lastSlash == -1) {
            return null;
        }
        return encodedPath.substring(lastSlash + 1);
    }
}
