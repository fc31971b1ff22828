/*
 * Starts an ad-measurement session for a WebView whose creative type and events are defined by
 * JavaScript, registering the view and beginning the session at once. sendImpression and sendClick
 * do nothing here, which matches the JavaScript event owner.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class WebViewAdSession extends AdSession {
	public WebViewAdSession(View view, String str, AdStats adStats) {
		super(view, str, adStats);
	}

	@Override
	public final void start(View view, String str, AdStats adStats) {
		// The view must be a WebView; the cast throws otherwise.
		WebView webView = (WebView) view;
		CreativeKind creativeKind = CreativeKind.DEFINED_BY_JAVASCRIPT;
		SessionConfiguration configuration = SessionConfiguration.create(creativeKind,
				ImpressionKind.BEGIN_TO_RENDER, EventOwner.JAVASCRIPT, EventOwner.NONE);
		FiamUtils.requireNotEmpty("Examplesoft", "Name is null or empty");
		FiamUtils.requireNotEmpty("1.13.6.1", "Version is null or empty");
		PartnerInfo partner = new PartnerInfo("Examplesoft", "1.13.6.1");
		FiamUtils.requireNonNull(webView, "WebView is null");
		SessionContext context = new SessionContext(partner, webView, null, null, str,
				SessionContextType.HTML);
		OmSession session = BaseConfig.createSession(configuration, context);
		session.registerView(webView);
		this.session = session;
		session.begin();
	}

	@Override
	public final void sendImpression() {
	}

	@Override
	public final void sendClick() {
	}
}
