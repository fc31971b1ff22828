/*
 * Immutable list row describing a request by numeric id, name and optional detail (the url
 * argument), along with a listener and a cacheable flag. Its row type is registered once, when the
 * class loads. Equality and hashing use only requestId, name and detail, so rows that differ only
 * in listener or cacheable compare equal.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class IdentifiedRequest extends FeedPlaceholderItem {
	public static final int TYPE = ListItem.registerType(IdentifiedRequest.class, null);

	public interface Listener {
	}

	/** The listener of a row with a retry button: told when it is tapped. */
	public interface RetryListener extends Listener {
		void onRetry();
	}

	public final int requestId;
	@NonNull
	public final String name;
	public final Listener listener;
	public final String detail;
	public final boolean cacheable;

	public IdentifiedRequest(int requestId, @NonNull String name, String url, Listener dispatchingCallback, boolean cacheable) {
		this.requestId = requestId;
		this.name = name;
		this.detail = url;
		this.listener = dispatchingCallback;
		this.cacheable = cacheable;
	}

	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof IdentifiedRequest)) {
			return false;
		}
		IdentifiedRequest request = (IdentifiedRequest) object;
		// detail goes through Objects.equals because it may be null, while name is declared
		// non-null.
		return this.requestId == request.requestId && this.name.equals(request.name) && Objects.equals(this.detail, request.detail);
	}

	@Override
	public int hashCode() {
		return Objects.hash(requestId, name, detail);
	}
}
