/*
 * Turns a list of feed articles into adapter items for one feed section, recursing into composite
 * articles. buildItems picks an item for each article from its type string, its class and a render
 * type found by matching the section name against SectionTypes keys. Nested news lists are
 * flattened into the result, while hot and subscribed match groups are wrapped by createFeedItem
 * into a single FeedItem holding its own ConcatenatedAdapter. Articles that fit no case are
 * dropped, so the result can be shorter or longer than the input.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.BaseArticle;
import com.opera.app.sports.api.CompositeArticle;
import com.opera.app.sports.api.NewsFeedArticle;

import java.util.ArrayList;
import java.util.List;

public final class ArticleListBuilder {

    /**
     * Wraps already built items in an ItemList behind a ConcatenatedAdapter, so a whole group
     * shows as one row of the outer feed; scroll picks a ScrollingListener, otherwise a
     * NoopListener.
     */
    @NonNull
    public static FeedItem createFeedItem(@NonNull CompositeArticle article,
                                          int type, @NonNull List<Item> items, boolean scroll) {
        final ItemList list = new ItemList();
        list.setItems(items);
        final ConcatenatedAdapter adapter =
                new ConcatenatedAdapter(list, scroll ? new ScrollingListener() : new NoopListener(0), null);
        return new FeedItem(type, adapter, article);
    }

    @NonNull
    public static ArrayList<Item> buildItems(@NonNull FeedTab section,
                                             CompositeArticle parent,
                                             @NonNull List<BaseArticle> articles,
                                             boolean scroll) {
        // The article count is only an initial capacity: flattened lists can add several items per
        // article and skipped articles add none.
        final ArrayList<Item> items = new ArrayList<>(articles.size());
        for (BaseArticle article : articles) {
            final String type = article.type;
            Item item = null;
            // Named news lists are flattened in place rather than becoming one item; their
            // articles are built with no parent and scroll off, and an empty result adds nothing,
            // not even a header.
            if (type.equals("object_news_list") || type.equals("top_news_list")) {
                final CompositeArticle list = (CompositeArticle) article;
                final ArrayList<Item> nestedItems = buildItems(section, null, list.articles, false);
                if (!nestedItems.isEmpty()) {
                    // A header goes first; longer lists also end with a "more" item
                    nestedItems.add(0, new ArticleListItem(list, ArticleListItem.Type.HEADER));
                    // The header is counted here: 5 built articles plus the header give 6, so a
                    // MORE item is appended, while 4 articles give 5 and get none.
                    if (nestedItems.size() >= 6) {
                        nestedItems.add(new ArticleListItem(list, ArticleListItem.Type.MORE));
                    }
                    items.addAll(nestedItems);
                }
            } else if (article instanceof NewsFeedArticle) {
                // Plain news articles do not depend on the section or render type; scroll only
                // switches between the two NewsFeedItem view types.
                item = new NewsFeedItem(scroll ? NewsFeedItem.SCROLL_TYPE : NewsFeedItem.DEFAULT_TYPE,
                        (NewsFeedArticle) article);
            } else {
                final String sectionName = section.name();
                // Find the section type whose key matches the section name
                int renderType = 0;
                for (int value : EnumValues.values(40)) {
                    if (SectionTypes.key(value).equals(sectionName)) {
                        renderType = value;
                        break;
                    }
                }
                // A render type of 0 means no section type key matched the name, so every
                // remaining kind of article yields no item.
                if (renderType != 0) {
                    if (article instanceof MatchEntry) {
                        matchItem: {
                            final int viewType;
                            // Inside a parent group the view type follows the parent's type string
                            // and, for subscribed matches, the section name; a parent of any other
                            // type breaks out of matchItem and the match is skipped.
                            if (parent != null) {
                                final String parentType = parent.type;
                                if (parentType.equals("subscribed_matches")) {
                                    if (section.name().equals("live_tab")) {
                                        viewType = MatchFeedItem.LIVE_TAB;
                                    } else {
                                        viewType = MatchFeedItem.SUGGESTED_TAB;
                                    }
                                } else if (parentType.equals("hot_matches")) {
                                    viewType = MatchFeedItem.HOT_SLIDE;
                                } else {
                                    break matchItem;
                                }
                            } else {
                                // Without a parent the view type comes from the render type's
                                // ordinal; ordinals not listed here break out of matchItem,
                                // leaving item null.
                                switch (EnumValues.ordinal(renderType)) {
                                    case 1:
                                        viewType = MatchFeedItem.MATCHES_TAB;
                                        break;
                                    case 2:
                                        viewType = MatchFeedItem.SUBSCRIBED_TAB;
                                        break;
                                    case 5:
                                        viewType = MatchFeedItem.LIVE_TAB;
                                        break;
                                    case 20:
                                    case 21: {
                                        viewType = renderType == 21 ?
                                                MatchFeedItem.TEAM_FIXTURES : MatchFeedItem.TEAM_RESULTS;
                                        // These render types are expected only for team sections
                                        final TeamFeedSection teamSection = (TeamFeedSection) section;
                                        break;
                                    }
                                    case 23:
                                        viewType = MatchFeedItem.LEAGUE_FIXTURES;
                                        break;
                                    case 24:
                                        viewType = MatchFeedItem.LEAGUE_RESULTS;
                                        break;
                                    case 36:
                                        viewType = MatchFeedItem.PLAYER_FIXTURES;
                                        break;
                                    case 37:
                                        viewType = MatchFeedItem.PLAYER_RESULTS;
                                        break;
                                    default:
                                        break matchItem;
                                }
                            }
                            item = new MatchFeedItem(viewType, (MatchEntry) article);
                        }
                    } else if (article instanceof PublisherArticle) {
                        final PublisherArticle publisher = (PublisherArticle) article;
                        if (!TextUtils.isEmpty(null)) {
                            item = new SimpleItem(SimpleItem.VIEW_TYPE);
                        } else  {
                            // Render types 39 and 40 get the add-publisher view type; all others
                            // get the search one.
                            final int viewType = renderType == 39
                                    || renderType == 40
                                    ? PublisherActionIds.addPublisherId
                                    : PublisherActionIds.searchPublisherId;
                            item = new PublisherActionIds(viewType, publisher);
                        }
                    } else if (article instanceof ActionPayload) {
                        final ActionPayload payload = (ActionPayload) article;
                        // Only ordinals 31, 32 and 33 map to follow, read and invite actions; any
                        // other ordinal leaves item null and the payload is dropped.
                        switch (EnumValues.ordinal(renderType)) {
                            case 31:
                                item = new PublisherAction(PublisherAction.FOLLOW_TYPE,
                                        payload);
                                break;
                            case 32:
                                item  = new PublisherAction(PublisherAction.READ_TYPE,
                                        payload);
                                break;
                            case 33:
                                item = new PublisherAction(PublisherAction.INVITE_TYPE,
                                        payload);
                                break;
                            default:
                                break;
                        }
                    } else if (article instanceof CompositeArticle) {
                        final CompositeArticle composite = (CompositeArticle) article;
                        // Children are built with this composite as their parent, which is what
                        // routes match entries above to the live, suggested or hot-slide view
                        // types.
                        final ArrayList<Item> compositeItems =
                                buildItems(section, composite, composite.articles, false);
                        if (compositeItems.size() > 0) {
                            // Hot matches get a trailing MORE item and a scrolling inner list,
                            // subscribed matches neither; composites of other types, or with no
                            // built children, add nothing.
                            if (article.type.equals("hot_matches")) {
                                compositeItems.add(new ArticleListItem(composite,
                                        ArticleListItem.Type.MORE));
                                item = createFeedItem(composite, FeedItem.HOT_MATCHES_TYPE,
                                        compositeItems, true);
                            } else if (article.type.equals("subscribed_matches")) {
                                item = createFeedItem(composite, FeedItem.FOLLOWED_MATCHES_TYPE,
                                        compositeItems, false);
                            }
                        }
                    }
                }
            }
            // Only single items are added here; flattened lists were already appended with addAll.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
