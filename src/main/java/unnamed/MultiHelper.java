package unnamed;

import com.opera.app.sports.ads.AdsConfigManager;

import org.json.JSONArray;
import org.json.JSONException;

public final class MultiHelper implements
                                   ValueConsumer, java.util.function.Predicate, JsonArrays.ElementReader, LazyValue.Factory, BottomSheetInflater.ThemeChecker {
	
	/**
	 * Selects what create() returns: 4 gives an EmptyEntry, and any other value parses the fixed
	 * string.
	 */
	private final int kind;
	
	public MultiHelper(final int kind) {
		this.kind = kind;
	}
	
	@Override
	public Object create() {
		switch (kind) {
			case 4: {
				return new EmptyEntry();
			}
			
			default: {
				final String arg = "UklGRiQAAABXRUJQVlA4IBgAAAAwAQCdASoBAAEAAwA0JaQAA3AA/vv9UAA=";
				return SystemInfoUtils.isValidImage(arg);
			}
		}
	}
	
	@Override
	public void accept(final Object t) {
		((ExtraClickable) t).setExtraClickListener(null);
	}
	
	@Override
	public Object read(final JSONArray jsonArray, final int i)
	throws JSONException {
		return jsonArray.getString(i);
	}
	
	// The rewarded-ad earned-reward callback (play-services-ads, not served here) only read the reward counter
	// and did nothing with it: dropped.
	
	@Override
	public boolean test(final Object o) {
		final AdLoadCallbacks.ItemState state = (AdLoadCallbacks.ItemState) o;
		
		// && binds tighter than ||. Example: with consumed false, placement enabled and config
		// active, the result is false. The placement counts as enabled when the ads config lists its pid.
		return state.consumed && state.placement != AdPlacement.ADX
				|| !AdsConfigManager.AdsConfigCache.isEnabled(state.pid) || !state.config.active;
	}
}
