/*
 * Defines an abstract, read-only model of an API object. The top type exposes an id, label,
 * status, token, count and other scalars. Nested abstract types cover a payload of MIME parts, an
 * event with matches, pages, groups, author, tracking and badge data, and a config of key/value
 * entries. Concrete values come from implementation classes reached through toBuilder.
 * buildRequest is the one method with a body: it goes through those builders to produce an
 * ApiModelImpl whose event carries the request time, a boost flag and an optional token.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ApiModel
{
	/**
	 * Charset.forName resolves this once, when the class initializes; UTF-8 is a charset every
	 * Java platform is required to support, so the lookup cannot fail for lack of support.
	 */
	public static final Charset UTF8 = Charset.forName("UTF-8");

	public abstract Payload getPayload();

	public abstract Event getEvent();

	@NonNull
	public abstract String getId();

	@NonNull
	public abstract String getLabel();

	public abstract String getSubtitle();

	public abstract String getSummary();

	@NonNull
	public abstract String getStatus();

	public abstract String getName();

	@NonNull
	public abstract String getDescription();

	public abstract int getCount();

	@NonNull
	public abstract String getToken();

	public abstract Config getConfig();

	/**
	 * buildRequest starts from this builder and replaces at most its event, so every other value
	 * in the built request is whatever this method puts into the builder.
	 */
	@NonNull
	public abstract ApiModelImpl.Builder toBuilder();

	/**
	 * Builds the outgoing request from this model: the event, when present, gets now as its
	 * timestamp, boost as its boosted flag, one more flag bit and, if given, a token; the
	 * top-level builder is then built into a new ApiModelImpl.
	 */
	@NonNull
	public ApiModelImpl buildRequest(String token, long now, boolean boost)
	{
		ApiModelImpl.Builder builder = toBuilder();
		// Reads the event field through a cast instead of calling getEvent(), so the receiver must
		// be an ApiModelImpl, or the cast throws ClassCastException before anything is built.
		Event event = ((ApiModelImpl) this).event;
		EventImpl.Builder subBuilder = null;
		if (event != null)
		{
			// The event is reopened through its own builder so that only the fields set below
			// change and the rest keep what toBuilder put there.
			subBuilder = event.toBuilder();
			subBuilder.timestamp = now;
			subBuilder.boosted = boost;
			// OR-ing in 2 sets that bit and keeps the others: a flags value of 5 becomes 7, while
			// 3 stays 3 because the bit is already set.
			subBuilder.setFlags |= 2;
			// A null token leaves the token the event builder already holds; a non-null string is
			// wrapped in a new TokenValue first.
			if (token != null)
			{
				TokenValue time = new TokenValue(token);
				subBuilder.token = time;
			}
		}
		// subBuilder is non-null exactly when event was non-null, so with no event the builder's
		// event stays as toBuilder set it and the request carries no new timestamp.
		if (subBuilder != null)
		{
			builder.event = subBuilder.build();
		}
		return builder.build();
	}

	/**
	 * Content text plus an ordered list of parts, each pairing a MIME type string with raw bytes.
	 */
	public static abstract class Payload
	{
		public abstract String getContent();

		@NonNull
		public abstract List<PayloadPart> getEntries();

		public static abstract class PayloadPart
		{
			@NonNull
			public abstract String getMimeType();

			@NonNull
			public abstract byte[] getBytes();
		}
	}

	/**
	 * Event data that buildRequest reopens through toBuilder; its nested types describe matches,
	 * authors, tracking, badges and an entry list.
	 */
	public static abstract class Event
	{
		@NonNull
		public abstract String getTitle();

		public abstract long getDuration();

		public abstract int getRank();

		@NonNull
		public abstract String getUrl();

		public abstract Badge getStats();

		public abstract Long getExpireTime();

		public abstract boolean isLive();

		@NonNull
		public abstract EventImpl.Builder toBuilder();

		public abstract String getDescription();

		@NonNull
		public abstract Author getAuthor();

		public abstract Tracking getMedia();

		public abstract List<Match> getItems();

		/**
		 * One match inside an event, with a name, a start time, a score board and a home page of
		 * paged references and groups.
		 */
		public abstract static class Match
		{
			@NonNull
			public abstract String getName();

			public abstract long getStartTime();

			@NonNull
			public abstract Score getScoreBoard();

			public abstract League getTimeline();

			public abstract Players getLeague();

			@NonNull
			public abstract MatchPage getHome();

			public abstract static class Score
			{
				public abstract int getWins();

				public abstract boolean isPromoted();

				public abstract int getDraws();

				public abstract long getLosses();

				public abstract long getGoals();

				public abstract Double getRating();

				public abstract static class ScoreLine
				{

				}
			}

			public abstract static class Players
			{
				@NonNull
				public abstract List<Stat> getPlayers();
			}

			public abstract static class Stat
			{
				@NonNull
				public abstract String getValue();

				@NonNull
				public abstract String getKey();

				@NonNull
				public abstract StatLabel getBadge();

				public abstract static class StatLabel
				{
					@NonNull
					public abstract String getLabel();

					@NonNull
					public abstract String getColor();
				}

				public abstract static class StatUnit
				{
				}

				@NonNull
				public abstract long getCount();
			}

			public abstract static class League
			{
				@NonNull
				public abstract String getCode();
			}

			public abstract static class MatchMeta
			{

			}

			/**
			 * A page of a match: a group kind, a total, page references, extra string pairs and a
			 * route builder from the implementation class.
			 */
			public abstract static class MatchPage
			{
				@NonNull
				public abstract ApiModel.Event.Match.MatchPage.PageGroup getKind();

				public abstract int getTotal();

				public abstract List<PageRef> getItems();

				@NonNull
				public abstract MatchPageImpl.Builder getRouteBuilder();

				public abstract List<StringPair> getOthers();

				public abstract List<StringPair> getMore();

				public abstract Boolean isValid();

				public abstract PageRef getFirst();

				public abstract static class PageRef
				{
					@NonNull
					public abstract String getLabel();

					public abstract int getStartIndex();

					public abstract int getEndIndex();

					public abstract boolean isEnabled();

					public abstract static class PageRefItem
					{

					}
				}

				public abstract static class PageItem
				{

				}

				/**
				 * A group with an optional filter, a parent info record, link entries, sections of
				 * rows and its own Config.
				 */
				public abstract static class PageGroup
				{
					public abstract GroupFilter getFilter();

					@NonNull
					public abstract ApiModel.Event.Match.MatchPage.PageGroup.GroupInfo getParent();

					@NonNull
					public abstract List<GroupLink> getEntries();

					public abstract List<GroupSection> getSections();

					public abstract ApiModel.Config getConfig();

					public abstract static class GroupSection
					{
						@NonNull
						public abstract String getTag();

						@NonNull
						public abstract List<SectionRow> getChildren();

						public abstract int getCount();

						public abstract static class SectionRow
						{
							public abstract String getLabel();

							public abstract int getType();

							public abstract long getStart();

							public abstract long getEnd();

							@NonNull
							public abstract String getValue();

							public abstract static class RowCell
							{

							}
						}
					}

					/**
					 * Filters form a chain through getParent, each with a key, an optional value,
					 * a level and parameter rows.
					 */
					public abstract static class GroupFilter
					{
						@NonNull
						public abstract String getKey();

						public abstract String getValue();

						public abstract int getLevel();

						public abstract ApiModel.Event.Match.MatchPage.PageGroup.GroupFilter getParent();

						@NonNull
						public abstract List<GroupSection.SectionRow> getParams();
					}

					public abstract static class GroupInfo
					{
						@NonNull
						public abstract String getName();

						@NonNull
						public abstract long getId();

						@NonNull
						public abstract String getDescription();
					}

					public abstract static class GroupLink
					{
						public abstract String getUrl();

						@NonNull
						public abstract String getTitle();

						@NonNull
						public abstract long getStart();

						public abstract long getEnd();
					}
				}
			}
		}

		public abstract static class EventHeader
		{
		}

		public abstract static class Author
		{
			@NonNull
			public abstract String getUrl();

			@NonNull
			public abstract String getSlug();

			public abstract String getLabel();

			public abstract static class AuthorLink
			{

			}

			public abstract AuthorLink getLink();

			public abstract String getIcon();

			public abstract String getId();

			public abstract String getCode();
		}

		public abstract static class Tracking
		{
			@NonNull
			public abstract String getName();

			@NonNull
			public abstract int getSize();

			@NonNull
			public abstract String getImage();

			@NonNull
			public abstract String getUrl();

			public abstract static class TrackingMarker
			{

			}

			public abstract boolean isEnabled();

			public abstract int getRetries();

			public abstract int getIndex();

			public abstract long getTime();

			public abstract long getTimeout();
		}

		public abstract static class Badge
		{
			@NonNull
			public abstract String getKey();

			@NonNull
			public abstract String getTitle();

			public abstract boolean isVisible();

			public abstract int getPriority();

			public abstract static class BadgeMarker
			{

			}
		}

		public abstract EntryList getList();

		public abstract static class EntryList
		{
			@NonNull
			public abstract String getEntries();
		}
	}

	/**
	 * Display and timing settings, with size, hash, flags, a start and end time, and typed
	 * key/value entries.
	 */
	public static abstract class Config
	{
		@NonNull
		public abstract int getWidth();

		@NonNull
		public abstract int getHeight();

		public abstract String getLabel();

		@NonNull
		public abstract String getHash();

		@NonNull
		public abstract long getTimestamp();

		@NonNull
		public abstract int getFlags();

		public abstract List<ConfigEntry> getItems();

		@NonNull
		public abstract long getStart();

		@NonNull
		public abstract long getEnd();

		public abstract static class ConfigDefaults
		{

		}

		public abstract static class ConfigEntry
		{
			@NonNull
			public abstract String getKey();

			@NonNull
			public abstract String getValue();

			@NonNull
			public abstract String getType();
		}
	}

	/**
	 * An ordered pair of strings, used by MatchPage for its other and more lists.
	 */
	public static abstract class StringPair
	{
		@NonNull
		public abstract String getFirst();

		@NonNull
		public abstract String getSecond();
	}

	public static abstract class Placeholder
	{
	}
}
