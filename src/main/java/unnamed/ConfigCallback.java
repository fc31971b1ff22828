/*
 * Sends one asynchronous result to one of four handlers chosen by kind, so a single callback type
 * serves several call sites. Kind 0 stores a fetched ads controller config, kind 1 feeds a refresh
 * result into a news bar source, and kind 2 resets a view holder held by weak reference. Any other
 * kind turns a news bar result into a status for a wrapped callback. The target's type must match
 * the kind, or the casts throw ClassCastException.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.app.sports.ads.AdsConfigManager;
import com.opera.app.sports.ads.AdsFacade;
import com.opera.app.sports.ads.internal.data.AdsConfigResponse;

import java.lang.ref.WeakReference;

public final class ConfigCallback implements Callback {
    public final int kind;
    public final Object target;

    public ConfigCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AdsConfigManager.ControllerConfigLoader controllerConfigLoader = (AdsConfigManager.ControllerConfigLoader) target;
                AdsConfigResponse adsConfigResponse = (AdsConfigResponse) value;
                controllerConfigLoader.getClass();
                // The fetching flag is cleared before any check, so a null, suppressed or
                // unparseable response still lets a later fetch start.
                controllerConfigLoader.fetching = false;
                // A null (failed) response is ignored; the next refresh fetches again.
                if (adsConfigResponse != null) {
                    String json = adsConfigResponse.toJson();
                    AppServices.getAdsFacade().getClass();
                    if (!AdsFacade.isAdsSuppressed()) {
                        LazyValue lazyValue = controllerConfigLoader.loader;
                        if (((AdConfig) lazyValue.get()).loadJson(json)) {
                            // The stored JSON must be read before the next line overwrites it;
                            // reading it afterwards would compare the new JSON with itself and
                            // report no change.
                            boolean changed = !json.equals(AdsConfigManager.getPreferences().getString("controller_config_data", null));
                            // JSON and timestamp are saved after every successful parse, but the
                            // listener hears only of content that differs, so an identical refetch
                            // only refreshes the timestamp.
                            AdsConfigManager.getPreferences().edit().putString("controller_config_data", json).putLong("controller_config_timestamp", System.currentTimeMillis()).apply();
                            if (changed) {
                                controllerConfigLoader.listener.onConfigLoaded((AdConfig) lazyValue.get());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((NewsBarSource) target).update(NewsBarSource.LoadType.REFRESH, (NewsBarResult) value);
                return;
            case 2:
                Boolean bool = (Boolean) value;
                Rect tempRect = ViewabilityViewHolder.visibleRect;
                // A cleared reference or a holder with no bound item means there is nothing left
                // to reset, so the result is dropped.
                ViewabilityViewHolder viewabilityViewHolder = (ViewabilityViewHolder) ((WeakReference) target).get();
                if (viewabilityViewHolder == null || viewabilityViewHolder.item == null) {
                    return;
                }
                bool.booleanValue();
                viewabilityViewHolder.onReset();
                return;
            default:
                // Status starts as Error, so a failed result maps to Error, a success with no
                // items to Idle, and a success with items to a new Status.
                NewsBarState.Status status = NewsBarState.Status.Error;
                NewsBarResult newsBarResult = (NewsBarResult) value;
                if (newsBarResult.success) {
                    if (!newsBarResult.items.isEmpty()) {
                        newsBarResult.items.size();
                        status = new NewsBarState.Status();
                    } else {
                        status = NewsBarState.Status.Idle;
                    }
                }
                ((Callback) target).onResult(status);
                return;
        }
    }
}
