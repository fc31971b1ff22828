package com.opera.app.sports.api;

import com.opera.app.sports.ads.internal.data.AdsBaseResponse;
import com.opera.app.sports.ads.internal.data.AdsConfigResponse;
import com.opera.app.sports.ads.internal.data.AdsProviderResponse;
import com.opera.app.sports.api.data.ArticleListResponse;
import com.opera.app.sports.api.data.EventEntranceConfigInfo;
import com.opera.app.sports.api.data.FollowedPublishersResponse;
import com.opera.app.sports.api.data.HotMatchesInfo;
import com.opera.app.sports.api.data.LeagueStatsResponse;
import com.opera.app.sports.api.data.LeaguesResponse;
import com.opera.app.sports.api.data.LocationResponse;
import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.api.data.PlayerResponse;
import com.opera.app.sports.api.data.PlayerStatsResponse;
import com.opera.app.sports.api.data.PollListResponse;
import com.opera.app.sports.api.data.PollOrTopicResponse;
import com.opera.app.sports.api.data.PollResponse;
import com.opera.app.sports.api.data.PublisherInfo;
import com.opera.app.sports.api.data.SearchResponse;
import com.opera.app.sports.api.data.TeamStatsResponse;
import com.opera.app.sports.api.data.TeamsResponse;
import com.opera.app.sports.api.data.UserIdRequest;
import com.opera.app.sports.api.data.UserIdResponse;

import java.util.List;
import java.util.Map;

import unnamed.dm0;
import unnamed.gn7;
import unnamed.m08;
import unnamed.mn7;
import unnamed.o57;
import unnamed.u07;
import unnamed.ur3;
import unnamed.v07;
import unnamed.xe0;
import unnamed.zv1;

/**
 * Most paths are relative and start with v1 or v2. getTopNewsArticles and getCMSArticles start
 * with a slash, and the ads and push calls use bare names such as config and token.
 */
public interface ApiInterface {
    @ur3("v1/sports/subscribed/league")
    dm0<FollowedPublishersResponse> getFollowedLeagues();

    @ur3("v1/sports/country/league")
    dm0<LeaguesResponse> getGroupLeagues(@gn7("league_id") String groupId);

    @v07("v1/sports/user/config")
    dm0<Void> reportUserSubscriptionInfo(@xe0 m08 followedLeagues);

    @ur3("v1/sports/competition/statdata/datas")
    dm0<LeagueStatsResponse> getLeagueStats(@gn7("league_id") String leagueId);

    @ur3("v1/sports/continents")
    dm0<LeaguesResponse> getRecommendedLeagues();

    @ur3("v1/sports/subscribed/matches")
    dm0<ArticleListResponse> getFollowedMatches();

    @ur3("v1/sports/subscribed/participants")
    dm0<ArticleListResponse> getFollowedTeams();

    @ur3("v1/sports/participant")
    dm0<PublisherInfo> getTeamOrLeagueInfo(@gn7("publisher_id") String publisherId);

    @ur3("v1/sports/team/suggest")
    dm0<TeamsResponse> getSuggestedTeams();

    @ur3("v1/sports/team/local")
    dm0<TeamsResponse> getLocalTeams();

    /**
     * The channel is fixed inside the path string, so this call takes no parameters.
     */
    @ur3("/news/channel?channel=top_news")
    dm0<ArticleListResponse> getTopNewsArticles();

    /**
     * Follow and unfollow use the same path and differ only in their method annotation. Both need
     * the id and the type.
     */
    @v07("v1/sports/follow/participant")
    dm0<Void> followPublisher(@gn7("publisher_id") String publisherId,
                               @gn7("publisher_type") String publisherType);

    @zv1("v1/sports/follow/participant")
    dm0<Void> unfollowPublisher(@gn7("publisher_id") String publisherId,
                                 @gn7("publisher_type") String publisherType);

    /**
     * All ids travel as one string under pubId, not under the publisher_id name used by the other
     * follow calls.
     */
    @v07("v1/sports/follow/team/batch")
    dm0<Void> batchFollowTeams(@gn7("pubId") String publisherIds);

    // Follow all matches of given publisher.
    @v07("v1/sports/follow/match")
    dm0<Void> followPublisherAllMatches(@gn7("publisher_id") String teamId);

    @zv1("v1/sports/follow/match")
    dm0<Void> unfollowPublisherAllMatches(@gn7("publisher_id") String teamId);

    @v07("v1/sports/follow/league")
    dm0<Void> followLeague(@gn7("publisher_id") String leagueId);

    @zv1("v1/sports/follow/league")
    dm0<Void> unfollowLeague(@gn7("publisher_id") String leagueId);

    /**
     * Shares its path with followPublisherAllMatches. Only the match_id name, in place of
     * publisher_id, tells the two apart.
     */
    @v07("v1/sports/follow/match")
    dm0<Void> followMatch(@gn7("match_id") String matchId);

    @zv1("v1/sports/follow/match")
    dm0<Void> unfollowMatch(@gn7("match_id") String matchId);

    /**
     * All three values are Integer, so each must fit in 32 bits.
     */
    @ur3("v1/sports/recommended/matches")
    dm0<ArticleListResponse> getRecommendedMatches(@gn7("start_ts") Integer startTs,
                                                    @gn7("end_ts") Integer endTs,
                                                    @gn7("page_no") Integer pageNo);

    @ur3("v1/ip2location")
    dm0<LocationResponse> getGeoInfo();

    @ur3("v1/sports/team/stats/Comparing")
    dm0<TeamStatsResponse> getTeamStats(@gn7("publisher_id") String publisherId,
                                         @gn7("league_id") String leagueId);

    /**
     * Uses the same path as getPollList with a different method annotation.
     */
    @u07("v1/sports/pollSys")
    dm0<PollResponse> sendPoll(@gn7("match_id") String matchId,
                                @gn7("question_id") String questionId);

    @ur3("v1/sports/pollSys")
    dm0<PollListResponse> getPollList(@gn7("match_id") String matchId,
                                       @gn7("question_id") String questionId);

    @u07("v1/sports/voting/questions")
    dm0<PollOrTopicResponse> getPollOrTopic(@gn7("match_id") String matchId,
                                             @xe0 m08 body);

    @ur3("v1/sports/player/overview")
    dm0<PlayerResponse> getPlayerInfo(@gn7("player_id") String playerId,
                                       @gn7("publisher_id") String publisherId);

    @ur3("v1/sports/player/stat")
    dm0<PlayerStatsResponse> getPlayerStats(@gn7("player_id") String playerId,
                                             @gn7("publisher_id") String publisherId);

    /**
     * Shares its path with getMatchArticles. This variant sends requestCount and no match_id.
     */
    @u07("v1/subscribe/item/news")
    dm0<ArticleListResponse> getPublisherArticles(@gn7("publisher_id") String publisherId,
                                                   @gn7("query") String query,
                                                   @gn7("requestCount") Integer requestCount,
                                                   @gn7("last_ts") Integer lastTs,
                                                   @gn7("action") String action);

    @ur3("v1/sports/player/match")
    dm0<ArticleListResponse> getPlayerMatchesArticles(@gn7("first_start_ts") Integer firstTs,
                                                       @gn7("last_start_ts") Integer lastTs,
                                                       @gn7("player_id") String playerId,
                                                       @gn7("publisher_id") String publisherId);

    @ur3("v1/sports/participant/matches")
    dm0<ArticleListResponse> getTeamMatchesArticles(@gn7("action") String action,
                                                     @gn7("first_start_ts") Integer firstStamp,
                                                     @gn7("last_start_ts") Integer endStamp,
                                                     @gn7("publisher_id") String publisherId,
                                                     @gn7("league_id") String leagueId);

    @ur3("v1/sports/league/matches")
    dm0<ArticleListResponse> getLeagueMatchesArticles(@gn7("action") String action,
                                                       @gn7("first_start_ts") Integer startTs,
                                                       @gn7("last_start_ts") Integer endTs,
                                                       @gn7("league_id") String leagueId);

    /**
     * category_id=soccer is fixed in the path, and the other values are added to it.
     */
    @u07("v1/news/category/soccer?category_id=soccer")
    dm0<ArticleListResponse> getNewsTabArticles(@gn7("action") String action,
                                                 @gn7("load_more_count") int loadMoreCount,
                                                 @xe0 m08 body);

    @u07("/news/recommended")
    dm0<ArticleListResponse> getCMSArticles(@gn7("start_ts") Integer beginTime,
                                             @xe0 m08 body);

    @u07("v1/news/newsbar?category_id=soccer")
    dm0<ArticleListResponse> getNewsBarArticles(@xe0 m08 body);

    @ur3("v1/activity/entry/list")
    dm0<List<EventEntranceConfigInfo>> getEventEntranceConfig(@gn7("country") String location);

    /**
     * The o57 name must match the {entry_id} placeholder in the path for newsEntryId to fill it.
     */
    @u07("v1/related/{entry_id}")
    dm0<ArticleListResponse> getRelatedArticles(@o57("entry_id") String newsEntryId);

    /**
     * The server request id is passed as original_request_id.
     */
    @u07("v2/news/explore")
    dm0<ArticleListResponse> getExploreArticles(@gn7("news_entry_id") String newsEntryId,
                                                 @gn7("original_request_id") String serverRequestId);

    @ur3("v1/sports/match")
    dm0<MatchInfo> getMatchInfo(@gn7("match_id") String matchId);

    @u07("v1/subscribe/item/news")
    dm0<ArticleListResponse> getMatchArticles(@gn7("match_id") String matchId,
                                               @gn7("publisher_id") String publisherId,
                                               @gn7("query") String query,
                                               @gn7("last_ts") Integer lastTs,
                                               @gn7("action") String action);

    /**
     * The second argument is named startTs2 but is sent as end_ts.
     */
    @ur3("v1/sports/recommended/usercalendar")
    dm0<HotMatchesInfo> getHotMatchesInfo(@gn7("start_ts") Integer startTs,
                                           @gn7("end_ts") Integer startTs2);


    /**
     * rts is a long here, unlike the Integer timestamps used elsewhere.
     */
    @u07("log_session_info")
    dm0<Void> sendFeedbackInfo(@xe0 m08 data,
                                @gn7("rts") long rts);

    @u07("log_session_events")
    dm0<Void> sendFeedbackEvents(@xe0 m08 data,
                                  @gn7("realtime") boolean realtime,
                                  @gn7("rts") long rts);

    @u07("device_id")
    dm0<UserIdResponse> getUserId(@xe0 UserIdRequest uuid);

    @ur3("v1/sports/search")
    dm0<SearchResponse> getSearchTeams(@gn7("search_type") String type,
                                        @gn7("keyword") String keyword);

    @ur3("v1/sports/search/recommend")
    dm0<SearchResponse> getSearchRecommend(@gn7("type") int type);

    /**
     * The ads calls take a whole map, so the caller decides every name and value sent.
     */
    @ur3("config")
    dm0<AdsConfigResponse> getAdsConfig(@mn7 Map<String, String> query);

    @ur3("fetch")
    dm0<AdsProviderResponse> getAdsProvider(@mn7 Map<String, String> query);

    @ur3("impression")
    dm0<AdsBaseResponse> adImpressionDot(@mn7 Map<String, String> query);

    @ur3("click")
    dm0<AdsBaseResponse> adClickDot(@mn7 Map<String, String> query);

    @u07("token")
    dm0<Void> uploadPushToken(@xe0 m08 token);

    @u07("log")
    dm0<Void> uploadPushLog(@xe0 m08 log);

}
