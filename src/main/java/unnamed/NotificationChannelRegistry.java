/*
 * Creates the app's notification channels with NotificationManager on Android O and later. Each
 * ChannelSpec adds itself to a shared registry when constructed, so the specs declared here are
 * included once the class initializes, and each spec's configure applies its own set of settings
 * to a fresh channel. createChannels proceeds only when forced, on first run, or after a version
 * change or upgrade, and at most once per process.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.opera.app.sports.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationChannelRegistry {
	@NonNull
	public static final AtomicBoolean channelsCreated = new AtomicBoolean();
	// channels id
	static final String NEWS_CHANNEL = "news";
	static final String MATCHES_CHANNEL = "matches";
	static final String NEWSBAR_CHANNEL = "news_bar";
	static final String OTHER_CHANNEL = "other";

	// channel registry
	public static final NewsChannelSpec newsChannel = new NewsChannelSpec(NEWS_CHANNEL, R.string.notifications_news_heading);

	public static final ChannelSpec matchesChannel = new ChannelSpec(MATCHES_CHANNEL,
			R.string.notifications_matches_heading) {
		@Override
		public final void configure(@NonNull NotificationChannel channel) {
			AlertChannelSettings.apply(channel);
			BaseChannelSettings.apply(channel);
			ExtraChannelSettings.apply(channel);
			DisplayChannelSettings.apply(channel);
		}
	};

	public static final ChannelSpec newsBarChannel = new ChannelSpec(NEWSBAR_CHANNEL,
			R.string.newsbar) {
		@Override
		public final void configure(@NonNull NotificationChannel channel) {
			// Unlike the news and matches channels, this one uses news-bar, sticky and muted
			// settings.
			NewsBarChannelSettings.apply(channel);
			StickyChannelSettings.apply(channel);
			MutedChannelSettings.applyToNewsBar(channel);
			DisplayChannelSettings.apply(channel);
		}
	};

	public static final ChannelSpec otherChannel = new ChannelSpec(OTHER_CHANNEL,
			R.string.notifications_other_heading) {
		@Override
		public final void configure(@NonNull NotificationChannel channel) {
			// Gets no alert or display settings, only base, extra and the muted variant for this
			// channel.
			BaseChannelSettings.apply(channel);
			ExtraChannelSettings.apply(channel);
			MutedChannelSettings.applyToOther(channel);
		}
	};

	public static void createChannels(boolean force) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		AppSettings consent = AppServices.getConsent();
		int versionCode = consent.getInt("version_code");
		int savedVersionCode = consent.savedVersionCode;
		boolean upgrade = versionCode > savedVersionCode;
		// Returns early unless one of these holds: the call is forced, no version code has been
		// saved yet (0), the stored flag reports a version change, or the saved code is older than
		// the current one. For example, saved 120 and current 121 counts as an upgrade.
		if (!force && savedVersionCode != 0 && !consent.isVersionChanged() && !upgrade) {
			return;
		}
		// The flag is claimed only after the version check, so a skipped call leaves it free for a
		// later forced call.
		if (!channelsCreated.compareAndSet(false, true)) {
			return;
		}
		// LinkedHashSet keeps registry order and drops duplicates.
		Set<NotificationChannel> channels = new LinkedHashSet<>();
		Set<NotificationChannelGroup> groups = new LinkedHashSet<>();

		// register channels here
		for (ChannelSpec spec : ChannelSpec.registry) {
			Pair<NotificationChannel, NotificationChannelGroup> result = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String name = AppServices.getAppContext().getString(spec.nameRes);
				NotificationChannel channel = new NotificationChannel(spec.id, name, spec.importance);
				spec.configure(channel);
				result = Pair.create(channel, null);
			}
			if (result == null) {
				continue;
			}
			if (result.first != null) {
				channels.add(result.first);
			}
			if (result.second != null) {
				groups.add(result.second);
			}
		}

		NotificationManager manager = (NotificationManager) AppServices.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Objects.requireNonNull(manager);
		if (!groups.isEmpty()) {
			manager.createNotificationChannelGroups(new ArrayList<>(groups));
		}
		if (!channels.isEmpty()) {
			manager.createNotificationChannels(new ArrayList<>(channels));
		}
	}

	public abstract static class ChannelSpec {
		@NonNull
		public final String id;
		public final int nameRes;
		public final int importance;
		@NonNull
		public static final ArrayList<ChannelSpec> registry = new ArrayList<>();

		/**
		 * Every spec gets high importance and joins the static registry during construction, so
		 * constructing a spec is enough for createChannels to include it.
		 */
		public ChannelSpec(String id, int title) {
			this.id = id;
			nameRes = title;
			importance = NotificationManagerCompat.IMPORTANCE_HIGH;
			registry.add(this);
		}

		public abstract void configure(@NonNull NotificationChannel channel);
	}
}
