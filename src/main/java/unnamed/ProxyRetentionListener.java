/*
 * When the task succeeds, stores the retainProxy flag given at construction under the preference
 * key proxy_retention. apply() writes the change asynchronously, and nothing is written if the
 * task fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionListener implements OnSuccessListener<Void> {

	public final Context context;
	public final boolean retainProxy;

	public ProxyRetentionListener(Context context, boolean proxy) {
		this.context = context;
		retainProxy = proxy;
	}

	@Override
	public final void onSuccess(Void result) {
		SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context).edit();
		editor.putBoolean("proxy_retention", retainProxy);
		editor.apply();
	}
}
