/*
 * Defines the news notification channel, which configures each channel by applying alert, base,
 * extra and display settings in that order.
 */
package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

public final class NewsChannelSpec extends NotificationChannelRegistry.ChannelSpec {

	@Override
	public final void configure(@NonNull NotificationChannel channel) {
		AlertChannelSettings.apply(channel);
		BaseChannelSettings.apply(channel);
		ExtraChannelSettings.apply(channel);
		DisplayChannelSettings.apply(channel);
	}

	public NewsChannelSpec(String id, int title) {
		super(id, title);
	}
}
