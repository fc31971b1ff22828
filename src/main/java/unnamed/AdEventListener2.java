/*
 * Passes ad error results from AdEventListener3 callbacks on to the host controller's listener.
 * Shown, closed and clicked events are ignored.
 */
package unnamed;

public final class AdEventListener2 implements AdEventListener3 {
	public final AdActivityController host;

	public AdEventListener2(AdActivityController host) {
		this.host = host;
	}

	@Override
	public final void onAdShown() {
	}

	@Override
	public final void onAdResult(AdErrorCode adErrorCode) {
		host.listener.onError(adErrorCode);
	}

	@Override
	public final void onAdClosed() {
	}

	@Override
	public final void onAdClicked() {
	}
}
